package unnamed

import android.os.Looper
import java.util.ServiceConfigurationError

object MainDispatcherHolder {
  val mainDispatcher = run {
    val propsValue = SystemProps.intValue
    val isFastServiceLoader = try {
      System.getProperty("kotlinx.coroutines.fast.service.loader")
    } catch (_: SecurityException) {
      null
    }?.toBoolean()
    // Only the bundled Android factory is offered
    val factories = try {
      // Any failure while building the factory list surfaces as ServiceConfigurationError, as
      // ServiceLoader itself would report it.
      arrayOf(AndroidMainDispatcherFactory()).asList().iterator()
    } catch (e: Throwable) {
      throw ServiceConfigurationError(e.message, e)
    }.asSequence().toList()
    // Throw an exception, do not silently fallback if module is missing on Android
    factories.firstOrNull() ?: throw IllegalStateException(
      "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
    // Fails here instead of creating a handler for a null looper.
    val mainLooper = Looper.getMainLooper() ?: throw IllegalStateException("The main looper is not available")
    MainTestBuilder(MainThreadHandler.createHandler(mainLooper), false)
  }
}
