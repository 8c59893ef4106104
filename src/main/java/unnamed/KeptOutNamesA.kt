/*
 * Names that app-side merged classes kept out until now (Genre, DurationValue, CallbackException,
 * StrictModeConfig, WrappedLambda, PlaybackRefillTracker, DeviceIdentifier, LogUploadTask,
 * FunctionDelegateAdapter, ItemResolution, EmitReference) call, given as the tree's classes or written from their callers.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.media3.common.util.ParsableByteArray
import androidx.room.RoomDatabase

/** One entry of an item's intro line (Country, Genre, DurationValue). */
abstract class IntroItem

/** The name of the callback a CallbackException / CallbackFailureException reports. */
typealias CallbackName = String

/** The class-init hook StrictModeConfig's companion runs before it builds its instance. */
object jG {
    @JvmStatic
    fun y0() = Unit
}

/** A four-argument lambda (WrappedLambda's arity): a Kotlin function. */
typealias Callback4 = Function<Any?>

/** Writes one playback trace line (PlaybackRefillTracker's refill start/end) to the log. */
class TraceCallback(val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Log.d("PlaybackTrace", message)
    }
}

/** The player state PlaybackRefillTracker.onPlayerState reads. */
data class PlaybackRefillPlayerState(
    val paused: Boolean,
    val playbackRate: Double,
    val queueMs: Long,
    val buffering: Boolean,
    val queueReady: Boolean,
)

/** The byte reader DeviceIdentifier.parseCodec reads the Dolby Vision config from. */
typealias zO = ParsableByteArray

fun ParsableByteArray.G(bytes: Int) = skipBytes(bytes)

fun ParsableByteArray.t(): Int = readUnsignedByte()

/** The DLNA device log (DeviceIdentifier.log): a debug line under the device's tag. */
object LayoutInflaterHelper {
    @JvmStatic
    fun log(tag: String, message: String, @Suppress("UNUSED_PARAMETER") level: Int) = LogUtil.d(tag, message)
}

/** The application context the statistics database is built with (LogUploadTask). */
val AppUtils2.Companion.mApp: Context
    get() = app!!

/** The statistics cache is recreated on a schema change, as the tree's other Room builders do. */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.applyDefaults(): RoomDatabase.Builder<T> = fallbackToDestructiveMigration()

/** The statistics SDK's debug log. */
object StatLog {
    @JvmStatic
    fun d(message: String) = LogUtil.d("StatLog", message)
}

/** A flow collector in its compiled form (FunctionDelegateAdapter): emit returns its result or the suspend marker. */
interface ValueCollector {
    fun emit(value: Any?, continuation: ContinuationHandle): Any?
}

/** The function a FunctionAdapter hands on. */
typealias FunctionMarker = Function<*>

/** The items ItemResolution.resolveAll resolves, and what its resolver makes of each. */
typealias PendingItem = Any

typealias ResolvedItem = Any?

/** Resolves one item (ItemResolution.resolveAll runs one per item at once). */
fun interface ItemResolver {
    suspend fun resolve(item: PendingItem): ResolvedItem
}

/** EmitReference: a three-argument function over a collector in its compiled form. */
typealias Ev<A, B, C, R> = Function3<A, B, C, R>

typealias Ms = ValueCollector
