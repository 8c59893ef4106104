/*
 * Acts as a function reference whose behavior depends on `kind`. Kind 1 refreshes the main
 * screen's adapter with a new album list. Every other kind asks `LoginManager` for a server's
 * access code. The refresh updates the library row and drops library entries whose albums are
 * gone. It then diffs the old list against the new one and applies the changes to the adapter.
 * Finally it posts follow-up work for the library row.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.ui.main.MainActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class MediaLibraryRefresher(
    arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(
    arity, receiver, owner, name, signature, flags
), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return (receiver as LoginManager).getAccessCodeFor(p1 as VideoServerModel)
            }

            1 -> {
                val albums = p1 as List<MediaAlbumModel>
                val model = receiver as MainActivity
                val adapter = model.adapter
                if (adapter != null) {
                    val mutableList = adapter.items
                    // Albums with a null guid add nothing to this set.
                    val newGuids = albums.mapNotNull { it.guid }.toSet()
                    // This copy is shallow, so changing the library item below also changes the
                    // object that the adapter already holds.
                    val itemsToModify = mutableList.toMutableList()
                    // Holds the index of the first `MediaLibraryItem`, or -1 if there is none.
                    var libraryItemPos = -1

                    val iterator1 = itemsToModify.iterator()

                    var currentIndex = 0
                    while (iterator1.hasNext()) {
                        val nextItem = iterator1.next()
                        if (nextItem is MediaLibraryItem) {
                            libraryItemPos = currentIndex
                            break
                        }
                        currentIndex++
                    }

                    if (libraryItemPos >= 0) {
                        val libraryItem = itemsToModify[libraryItemPos] as MediaLibraryItem

                        libraryItem.list = albums
                    }

                    val destinationList = mutableListOf<Any>()
                    val iterator2 = itemsToModify.iterator()

                    while (iterator2.hasNext()) {
                        val nextItem = iterator2.next()
                        if (nextItem is MediaLibraryItem) {
                            destinationList.add(nextItem)
                        } else if (nextItem is MediaLibraryListItem) {
                            val item = nextItem

                            val libraryItemGuid =
                                item.mediaLibrary.guid

                            // An entry stays if it has no guid or if its guid is still among the
                            // albums. With new guids {a, b}, entries a and c keep a and drop c.
                            if (libraryItemGuid == null || newGuids.contains(libraryItemGuid)) {
                                destinationList.add(nextItem)
                            }
                        } else {
                            // All other items are kept in order. A null item throws here.
                            destinationList.add(nextItem!!)
                        }
                    }
                    // The diff needs a snapshot of the old contents, taken before `mutableList` is
                    // overwritten.
                    val originalList = mutableList.toList()

                    val diffResult: androidx.recyclerview.widget.DiffUtil.DiffResult =
                        ColorResolver.calculateDiff(
                            DiffCallback(
                                originalList,
                                destinationList
                            )
                        )

                    // The list is replaced before the updates are dispatched, so the adapter reads
                    // the new data when it is notified.
                    mutableList.clear()
                    mutableList.addAll(destinationList)

                    diffResult.dispatchUpdatesTo(DiffDispatchCallback(adapter, 3))

                    if (libraryItemPos >= 0) {
                        val pos = libraryItemPos
                        // Posting queues the runnable until after the view's pending work. It gets
                        // the library row's position and the albums.
                        model.binding.tbgListView.post(
                            MainUiRunnable(model, pos, albums, 4)
                        )
                    }
                }
            }

            else -> {
                return (receiver as LoginManager).getAccessCodeFor(p1 as VideoServerModel)
            }
        }
        // Kind 1 returns `Unit`.
        return Unit
    }
}
