/*
 * Adds movie-specific D-pad rules on top of TeleplayRootView. Up from a videoInfoView child goes
 * to the members list. Down reaches the members list from the video grid's last row or from the
 * audio and subtitle layouts. Some Right and Left presses are swallowed to keep focus in place.
 * Keys that none of these rules consume go to the parent class's handling. onFinishInflate must
 * run first to locate the views.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.modules.detail.views.VideoInfoView
import unnamed.ActionDispatcher
import unnamed.AppUtils2

class MoviesDetailRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TeleplayRootView(context, attrs) {
    private var audioLayout: LinearLayout? = null
    var subtitleLayout: LinearLayout? = null
    private var membersRecyclerView: TrBoxListRecyclerView? = null
    private var videoRecyclerView: VideoRecyclerView? = null
    private var videoInfoView: VideoInfoView? = null

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event cannot be classified, so it goes straight to the parent class.
        event ?: return super.dispatchKeyEvent(event)
        val focusedView = findFocus() ?: return super.dispatchKeyEvent(event)

        var consumed = false

        if (AppUtils2.isDpadUp(event)) {
            consumed = if (
                focusedView.parent === videoInfoView &&
                membersRecyclerView?.visibility == View.VISIBLE
            ) {
                // The pre-focused child is tried first; the first visible child is used only when
                // that fails.
                membersRecyclerView?.requestRvPreFocusedChildFocus() == true ||
                    membersRecyclerView?.requestFocusOnFirstVisibleChild() == true
            } else {
                false
            }
        } else if (AppUtils2.isDpadRight(event)) {
            // Right on the subtitle layout moves to audio only if audio is focusable, but the key
            // is consumed either way, so focus never leaves to the right.
            consumed = if (focusedView === subtitleLayout) {
                if (audioLayout?.isFocusable == true) {
                    audioLayout?.requestFocus()
                }
                true
            } else if (focusedView.id == R.id.ic_watch || focusedView.id == R.id.ll_audio) {
                true
            } else {
                false
            }
        } else if (AppUtils2.isDpadLeft(event)) {
            // Left on ic_play is swallowed; on any other view the parent class handles it.
            consumed = focusedView.id == R.id.ic_play
        } else if (AppUtils2.isDpadDown(event)) {
            // Stays false unless the focused view is a direct child of videoRecyclerView and its
            // position can be resolved.
            var onLastRow = false
            if (focusedView.parent === videoRecyclerView) {
                val recyclerView = videoRecyclerView
                if (recyclerView != null) {
                    val focused = recyclerView.findFocus()
                    if (focused != null) {
                        val currentPosition = recyclerView.getChildAdapterPosition(focused)
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            val itemCount = adapter.itemCount
                            if (currentPosition >= 0) {
                                // The last adapter position is the last row by definition, so no
                                // layout check is needed.
                                if (currentPosition >= itemCount - 1) {
                                    onLastRow = true
                                } else {
                                    val currentVisual = recyclerView.layoutManager?.findViewByPosition(currentPosition)
                                    if (currentVisual != null) {
                                        // The focused item is on the last row when no later item sits lower.
                                        onLastRow = true
                                        // Example: focus at position 2 with top 0; position 3 has
                                        // top 0 and position 4 has top 200, so 4 sits lower and
                                        // this is not the last row. Later items that are not laid
                                        // out return null and are skipped, so only attached views
                                        // count.
                                        for (nextPosition in currentPosition + 1 until itemCount) {
                                            val nextVisual = recyclerView.layoutManager?.findViewByPosition(nextPosition)
                                            if (nextVisual != null && nextVisual.top > currentVisual.top) {
                                                onLastRow = false
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (
                onLastRow || focusedView === subtitleLayout || focusedView === audioLayout
            ) {
                // When the members list is hidden, consumed stays false and the parent class
                // handles Down.
                if (membersRecyclerView?.visibility == View.VISIBLE) {
                    consumed =
                        membersRecyclerView?.requestRvPreFocusedChildFocus() == true ||
                        membersRecyclerView?.requestFocusOnFirstVisibleChild() == true
                }
            }
        }

        return if (consumed) true else super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        audioLayout = findViewById(R.id.ll_audio)
        subtitleLayout = findViewById(R.id.ll_subtitle)
        membersRecyclerView = findViewById(R.id.rl_members)
        // Attaches a row-end callback built with this view to the video list as soon as it is
        // found.
        videoRecyclerView = findViewById<VideoRecyclerView>(R.id.rl_video).also {
            it?.setRowEndCallback(ActionDispatcher(10, this))
        }
        videoInfoView = findViewById(R.id.video_info_view)
    }
}
