package unnamed

import com.lorviro.base.entity.params.PlayingRecordParams
import kotlin.coroutines.Continuation

/** POST play/record: saves a play position (type 1: restart from the beginning). */
class PlayingRecordRequestBlock(
    private val params: PlayingRecordParams,
    completion: Continuation<*>?,
    private val type: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.reportPlayingRecord(params)
}
