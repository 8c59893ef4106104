/*
 * Names that the play-record keeper VideoPlaybackController and its write step SeekCoroutine (of
 * another R8 pass) call, given to the tree's classes that do that work: the play-config
 * repository and its record DAO (AppContainer), the settings store (VideoGlobalSettings), the
 * hand-written suspend lambda base (SuspendBlock) and kotlinx.coroutines.
 */
package unnamed

import com.lorviro.tv.db.entity.VideoGlobalEntity
import com.lorviro.tv.db.entity.VideoPlayEntity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers

/** The play records' repository: the play-config repository, whose dao reads and writes them. */
typealias VideoRepository = AppContainer.PlayConfigRepository

typealias SuspendAction = SuspendBlock

typealias Action2 = Function2<Any?, Any?, Any?>

/** The play-config repository, as the settings store hands it out. */
val VideoGlobalSettings.repository: VideoRepository get() = AppContainer.playConfigRepository()

fun VideoGlobalSettings.currentSettings(): VideoGlobalEntity = current()

/** Audio passthrough on or off (stored as 1 or 0). */
fun VideoGlobalSettings.updateSettings(audioPassthrough: Boolean) =
    updateSettings(audioPassthrough = if (audioPassthrough) 1 else 0)

/** The shared settings store (PlayerKt.settingsStore). */
fun VideoGlobalSettings.Companion.getInstance(): VideoGlobalSettings = PlayerKt.settingsStore()

/** Reads the record of [guid] (under [parentGuid]) from [repository] (kind 16). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DatabaseBlock(
    parentGuid: String?, repository: VideoRepository, guid: String?, completion: Any?, kind: Int,
): suspend CoroutineScope.() -> Any? = { repository.dao.find(parentGuid, guid) }

/** Writes [entity] into [repository]: mode 0 inserts it (its new row id), 1 updates it (rows changed). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VideoWriteBlock(
    repository: VideoRepository, entity: VideoPlayEntity, completion: Any?, mode: Int,
): suspend CoroutineScope.() -> Any? = {
    if (mode == 0) repository.dao.insert(entity) else repository.dao.update(entity)
}

/** A started block whose result a hand-written state machine awaits with its own continuation. */
class PendingResult(private val deferred: Deferred<Any?>) {
    fun await(continuation: TaskContinuation): Any? {
        val wait: suspend () -> Any? = { deferred.await() }
        return wait.startCoroutineUninterceptedOrReturn(continuation)
    }
}

object CoroutineCalls {
    /** Runs [block] (a suspend lambda or a hand-written one) to its end on this thread. */
    @JvmStatic
    fun runBlocking(block: Any?): Any? {
        val body = CoroutineLauncher.asBlock(block)
        return kotlinx.coroutines.runBlocking { body() }
    }

    @JvmStatic
    fun async(scope: CoroutineScope, block: Any?): PendingResult = PendingResult(CoroutineLauncher.async(scope, block))
}

object ScopeFactory {
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineLauncher.createScope(context)
}

object TaskDispatchers {
    @JvmField
    val IO: CoroutineContext = Dispatchers.IO
}
