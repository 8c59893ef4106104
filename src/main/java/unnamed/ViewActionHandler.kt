package unnamed

import android.view.View
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.modules.search.component.KeyboardView
import com.lorviro.tv.modules.search.component.SearchResultView
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.widgets.tab.FragmentTabView

/**
 * One handler class serves many callbacks and picks its behaviour from type; each method casts
 * target to the one class it expects, so a mismatched target throws ClassCastException.
 * The app builds type 18 (search keyboard keys), 28 (search results), 27 (search history, read
 * through target), 12 (favorite tabs) and 21 (NAS subtitle file pages); the other roles, over
 * types that exist nowhere here, stand in ViewActionHandlerUnused.kt, kept out of the build.
 */
class ViewActionHandler(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : ItemListener, TabFocusListener {
    override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
        when (type) {
            18 -> {
                val keyboardView = target as KeyboardView
                val key = item as String
                val binding = keyboardView.mBinding
                val current = binding.etSearch.text.toString()
                binding.etSearch.setText(current + key)
                // The input type is stored under the full new text, so the search key can later be
                // mapped back to how it was typed.
                keyboardView.keyMap.put(StringHelper.concat(current, key), keyboardView.keyboardType)
            }
            else -> {
                val resultView = target as SearchResultView
                val mediaItem = item as MediaItemList
                val listener = resultView.moviesClickListener
                if (listener != null) {
                    val activity = listener.activity
                    val searchKey = activity.binding.keyboardView.searchKey
                    val keyboardView = activity.binding.keyboardView
                    val inputType = keyboardView.keyMap[searchKey]
                    // Only a search key recorded with input type 0 is saved to history; a key with
                    // no recorded type is not saved.
                    if (inputType != null && inputType == 0) {
                        activity.saveSearchHistory(searchKey)
                    }

                    MediaNavigator.open(activity, mediaItem.type, mediaItem.guid, mediaItem.title)
                }
            }
        }
    }

    override fun onTabFocusChange(tabId: Int, view: View, hasFocus: Boolean) {
        // Kind 21: the file pages of the NAS subtitle picker.
        val fragment = target as NasSubtitleFileFragment
        if (hasFocus) {
            fragment.currentPosition = tabId
            // The page is remembered only when a tab gains focus, not when it loses it.
            fragment.fileView?.updateLastPage(tabId)
        }
    }

    fun onTabSelected(index: Int) {
        // An equal index uses the slide-from-left pair.
        val activity = target as FavoriteActivity
        // Slide in the direction of the newly selected tab
        if (activity.binding.tabContent.currentItem < index) {
            FragmentTabView.selectTab(
                activity.binding.tabContent,
                index,
                R.anim.slide_in_from_right,
                R.anim.slide_out_from_left
            )
            return
        }
        FragmentTabView.selectTab(
            activity.binding.tabContent,
            index,
            R.anim.slide_in_from_left,
            R.anim.slide_out_from_right
        )
    }
}
