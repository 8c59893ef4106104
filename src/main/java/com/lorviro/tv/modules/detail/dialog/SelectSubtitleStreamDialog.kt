/*
 * A full-screen picker for subtitle streams, built like the audio picker with three differences.
 * The list keeps the order it is given. Touching outside does not cancel the dialog. Item clicks
 * and item actions each get their own SubtitleSelectListener. Choosing the initial focus treats
 * the no-display entry and closed entries as one choice and never selects an added entry.
 */
package com.lorviro.tv.modules.detail.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseDialog
import com.lorviro.tv.databinding.DialogSelectSubtitleStreamBinding
import unnamed.AdapterHost
import unnamed.ScrollToSubtitleRunnable
import unnamed.StreamSelectedCallback
import unnamed.SubtitleSelectListener

class SelectSubtitleStreamDialog(
    context: FragmentActivity,
    val data: List<SubtitleStream>,
    val selectedSubtitle: SubtitleStream,
    val onSelectedSubtitle: StreamSelectedCallback
) : BaseDialog(context, R.style.dialog) {

    lateinit var binding: DialogSelectSubtitleStreamBinding

    val adapter: AdapterHost = AdapterHost(selectedSubtitle.guid, 3)

    /**
     * Outside touches are never used to cancel this dialog.
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun initView() {
        binding = DialogSelectSubtitleStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {

        binding.apply {
            lvSubtitle.setAdapter(adapter)
            lvSubtitle.setClipChildren(false)
            lvSubtitle.setClipToPadding(false)
            lvSubtitle.setOverScrollMode(View.OVER_SCROLL_NEVER)
            lvSubtitle.setTopAndBottomLimitInRecyclerView(true)
            adapter.setItems(data)
            adapter.itemClickListener = SubtitleSelectListener(this@SelectSubtitleStreamDialog)
            // Clicks and actions get separate listener instances, both bound to this dialog.
            adapter.itemActionListener = SubtitleSelectListener(this@SelectSubtitleStreamDialog)
            // "No display" and closed entries match each other through an empty guid; added entries never match
            val initFocusIndex =
                data.indexOfFirst {
                    val isNoDisplay = it.guid == "_no_display_"
                    // Both no-display and closed entries map to the empty guid, so they are
                    // treated as one choice.
                    val guid = if (isNoDisplay || it.close) "" else it.guid
                    val selectedGuid =
                        if (selectedSubtitle.guid == "_no_display_" || selectedSubtitle.close) "" else selectedSubtitle.guid
                    // Example: the selected subtitle is closed with guid "a", so selectedGuid is
                    // "". The entry "_no_display_" also maps to "" and matches. An entry with guid
                    // "a" that is closed matches as well, and whichever of these comes first gets
                    // focus. An entry with matching guid but add set is always skipped. If nothing
                    // matches, the index is 0.
                    !it.add && guid == selectedGuid
                }.takeIf { it >= 0 } ?: 0
            // Posting defers the scroll until after the items set above have been handled.
            lvSubtitle.post(ScrollToSubtitleRunnable(this@SelectSubtitleStreamDialog, initFocusIndex, 0))
        }
    }

    override fun applyWindowParams() {
        window?.apply {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                setDimAmount(0.6f)
                // The attributes are assigned back so that the window applies the full-screen
                // size, gravity and dim.
                window?.attributes = this
                window?.decorView?.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }
}
