/*
 * Keeps the folder pages of a NAS subtitle file browser as tabs. pathStack holds one state per
 * open page, and pathHistory holds one title node per folder level, rooted at the "all" entry.
 * Fragments made by newFileFragment point back to this view. When the back key pops both lists
 * together, updateLastPage, updateFolderPath and tab selection bring the focus and the title bar
 * back in line.
 */
package com.lorviro.tv.modules.media.nasSubtitle

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.lorviro.tv.R
import com.lorviro.tv.widgets.tab.FragmentTabView
import unnamed.DialogNextPageListener
import unnamed.FolderTitleTransform
import unnamed.NasFileArguments
import unnamed.NasSubtitleDialogFragment
import unnamed.NasSubtitleFileFragment
import unnamed.NextPageListener
import unnamed.SubtitlePageState
import unnamed.TaggedDataHolder
import unnamed.TitleNode

class NasFileView(context: Context, attributeSet: AttributeSet?) :
        FragmentTabView(context, attributeSet) {

    val pathStack = ArrayList<SubtitlePageState>()

    val pathHistory = TaggedDataHolder(TitleNode(context.getString(R.string.all), 0))

    var nextPageListener: NextPageListener? = null

    /** Gets the path of a file (not a folder) clicked in a file page. */
    var fileSelectListener: ((String) -> Unit)? = null

    var isLoaded = false

    /**
     * The arguments go in the bundle under the "fileArguments" key, while the back-reference to
     * this view is set as a plain field.
     */
    fun newFileFragment(args: NasFileArguments): NasSubtitleFileFragment {
        val fragment = NasSubtitleFileFragment()
        val bundle = Bundle()
        bundle.putSerializable("fileArguments", args)
        fragment.arguments = bundle
        fragment.fileView = this
        return fragment
    }

    fun updateFolderPath() {
        // Does nothing while no listener is set. The listener must be a DialogNextPageListener
        // whose fragment is a NasSubtitleDialogFragment, or the casts throw.
        nextPageListener?.apply {
            val pathList = pathHistory.secondary.map { it.title }

            // 更新标题栏文件夹的路径文本。
            val dialog = (this as DialogNextPageListener).fragment as NasSubtitleDialogFragment
            val binding = dialog.binding
            val tipsText = binding?.tvFolderPath
            // Titles run from the root down, joined by the arrow icon string, so three levels show
            // as title, arrow, title, arrow, title.
            tipsText?.text = pathList.joinToString(dialog.getString(R.string.icon_arrow_right_s), transform = FolderTitleTransform(dialog, 1))
        }
    }

    fun updateLastPage(focusedPosition: Int?) {
        // A given position wins; otherwise the current page's own position is used, and with
        // neither the method returns. Example: null with the current page at 7 stores 7 in the
        // last history entry, and an empty history is left as it is.
        val position = focusedPosition ?: (currentFragment as? NasSubtitleFileFragment)?.currentPosition ?: return
        val history = pathHistory.secondary
        val lastIndex = history.lastIndex
        if (lastIndex >= 0) {
            history[lastIndex] = history[lastIndex].copy(focusedPosition = position)
        }
    }

    fun setOnNextPageListener(listener: NextPageListener) {
        this.nextPageListener = listener
    }
}
