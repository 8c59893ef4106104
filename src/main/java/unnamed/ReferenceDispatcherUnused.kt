/*
 * Types moved out of ReferenceDispatcher: they need members and types that exist nowhere here
 * (PerfTrace.event, CacheRequestSnapshot with CacheStore entries' expired and a codec's openStream,
 * the main screen's adapter items, MediaLibraryAlbum.album and ScrollToItem), and nothing of the app
 * binds a ReferenceDispatcher of these types (only type 8, FocusRequestRegistry.release). Kept out
 * of the build (see the README).
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.databinding.ActivityMainBinding
import com.lorviro.tv.ui.main.MainActivity
import com.welririx.libnetwork.network.StreamingHttpClientFactory

class ReferenceDispatcher(private val type: Int) {

    fun invoke(p1: Any?): Any? {
        when (type) {
            1 -> {
                val event1 = p1 as String
                PerfTrace.event(event1)
                return Unit
            }

            3 -> {
                val event2 = p1 as String
                PerfTrace.event(event2)
                return Unit
            }

            // Returns true only when a codec exists, the cache key has an entry that is not
            // expired, and the request is neither cancelled nor closed. Otherwise it returns
            // false.
            4 -> {
                val requestSnapshot = p1 as CacheRequestSnapshot
                val receiver4 = receiver as CacheKeyInfo
                var result = false
                val backend = receiver4.codec
                if (backend != null) {
                    val client = StreamingHttpClientFactory.get(
                        requestSnapshot.url,
                        streaming = true
                    )
                    val promotionHit = CacheStore.lookup(receiver4.cacheKey)
                    if (promotionHit != null) {
                        if (!promotionHit.expired) {
                            // Cancelled and closed are read together under the state lock, but
                            // openStream runs after the lock is released.
                            val isDiscarded = synchronized(receiver4.stateLock) {
                                receiver4.cancelled || receiver4.closed
                            }
                            if (!isDiscarded) {
                                result = backend.openStream(
                                    requestSnapshot.url,
                                    requestSnapshot.headers,
                                    client
                                )
                            }
                        }
                    }
                }
                return result
            }

            6 -> {
                val logTag = p1 as String
                PerfTrace.event(logTag)
                return Unit
            }

            7 -> {
                val list = p1 as List<MediaAlbumModel>
                val activity = receiver as MainActivity
                // Without an adapter, nothing is updated.
                val adapter = (activity?.adapter ?: return Unit)
                val currentList = (adapter.items)
                val guidSet = list.mapNotNull { it.guid }.toSet()
                val librarySnapshot = currentList.toMutableList()
                // Only the first MediaLibraryItem receives the new album list, and its index later
                // drives the scroll.
                val headerIndex = librarySnapshot.indexOfFirst { it is MediaLibraryItem }
                if (headerIndex >= 0) {
                    val header = librarySnapshot[headerIndex] as MediaLibraryItem
                    header.items = list
                }
                val updatedList = ArrayList<Any>()
                // Albums whose guid is absent from the new list are dropped, while albums without
                // a guid and all other items stay. Example: new guids a and b with albums a and c
                // keeps a and drops c.
                for (item in librarySnapshot) {
                    when (item) {
                        is MediaLibraryItem -> updatedList.add(item)
                        is MediaLibraryAlbum -> {
                            val album = item.album
                            // 只保留仍在新列表中的专辑
                            if (album.guid == null || album.guid in guidSet) {
                                updatedList.add(item)
                            }
                        }
                        else -> updatedList.add(item)
                    }
                }
                // The old items are copied before currentList is replaced so DiffUtil compares old
                // against new. The diff is dispatched only once the backing list holds the new
                // items.
                val oldList = currentList.toList()
                val diffResult = DiffUtil.calculateDiff(DiffCallback(oldList, updatedList))
                currentList.clear()
                currentList.addAll(updatedList)
                diffResult.dispatchUpdatesTo(DelegatingHandler(3, adapter))
                // Posting to the list view runs the scroll later on its message queue, after this
                // update returns.
                if (headerIndex >= 0) {
                    val binding = activity.binding()
                    (binding as ActivityMainBinding).tbgListView.post((ScrollToItem(activity, headerIndex, list)))
                }
                return Unit
            }

            else -> return Unit
        }
    }
}
