/*
 * The upload buffer of statistic events (UploadBatcher's queue): events of a priority above the
 * default 1 wait in highList, the others in normalList. LogUploader drains up to ten of each per
 * upload and a failed upload puts its events back. Cached rows hold it as JSON (LogUploadTask).
 */
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue

class LogBuffer {
    val highList = ConcurrentLinkedQueue<EventEntity>()
    val normalList = ConcurrentLinkedQueue<EventEntity>()

    val isEmpty: Boolean
        get() = highList.isEmpty() && normalList.isEmpty()

    fun add(entity: EventEntity) {
        if (entity.priority > 1) highList.add(entity) else normalList.add(entity)
    }
}
