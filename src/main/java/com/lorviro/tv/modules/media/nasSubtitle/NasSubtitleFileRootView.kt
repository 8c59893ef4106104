/*
 * Routes remote keys of the NAS subtitle dialog before its children see them. An UP press goes
 * first to upKeyListener, which may consume it. BACK and M are always consumed on both press and
 * release. A release held 500 ms or more closes the dialog; a shorter one steps the folder view
 * back one level by popping pathStack and pathHistory, switching to the previous tab and removing
 * the page just left.
 */
package com.lorviro.tv.modules.media.nasSubtitle

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.DialogFileListBinding
import com.lorviro.tv.widgets.tab.FragmentTabView
import unnamed.Callback3
import unnamed.NasSubtitleDialogFragment
import unnamed.NasSubtitleFileFragment

/**
 * 用于拦截返回按键。
 */
class NasSubtitleFileRootView : LinearLayout {
    /** The file list of the dialog; a short back press steps its folder view back. */
    var fileListBinding: DialogFileListBinding? = null

    /** The dialog a long back press closes. */
    var dialogFragment: NasSubtitleDialogFragment? = null

    var upKeyListener: Callback3? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the press is offered; a false or missing answer lets the key go on.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            if (upKeyListener?.invoke(event) == true) return true
        }

        if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_M) {
            if (event.action == KeyEvent.ACTION_UP) {
                // A canceled release neither closes the dialog nor goes back.
                if (event.isCanceled) return true

                // Times are in milliseconds, so a key held 600 ms closes the dialog and one held
                // 200 ms goes back a folder.
                if (event.eventTime - event.downTime >= 500) {
                    dialogFragment?.dismiss()
                } else {
                    // 当前列表在内层，退到上一级。
                    fileListBinding?.apply {
                        val dialog = nasFileView
                        val paths = dialog.pathStack
                        // The root page is never popped, so with one page a short back does
                        // nothing.
                        if (paths.size > 1) {
                            // Read before selectTab changes the current item, so the page being
                            // left is the one removed.
                            val currentItem = dialog.currentItem
                            // Stores the leaving page's focus into the last history entry, which
                            // the next step removes.
                            dialog.updateLastPage(null)
                            val history = dialog.pathHistory.secondary
                            // With one history entry or none, nothing is popped and the tabs stay
                            // as they are.
                            val page = if (history.size <= 1) {
                                null
                            } else {
                                history.removeLast()
                                history.lastOrNull()
                            }
                            if (page != null) {
                                paths.removeLast()
                                // Example: with three pages, history and stack fall to two and tab
                                // 1 slides in from the left.
                                FragmentTabView.selectTab(dialog, paths.lastIndex, R.anim.slide_in_from_left, R.anim.slide_out_from_right)
                                dialog.adapter?.removeFragment(dialog, currentItem)
                                // Runs after the history pop, so the title bar drops the folder
                                // just left.
                                dialog.updateFolderPath()
                                val fragment = dialog.currentFragment as? NasSubtitleFileFragment
                                if (fragment != null) {
                                    fragment.scrollToCurrentPosition()
                                }
                            }
                        }
                    }
                }
            }

            // Both actions return here and never reach super, so child views do not get BACK or M.
            if (event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_UP) return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Both are needed: without the binding a short back does nothing, and without the dialog a
     * long one does nothing.
     */
    fun setOnBackKeyListener(binding: DialogFileListBinding, dialog: NasSubtitleDialogFragment) {
        this.fileListBinding = binding
        this.dialogFragment = dialog
    }

    fun setOnUpKeyListener(listener: Callback3) {
        this.upKeyListener = listener
    }
}
