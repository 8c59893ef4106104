/*
 * A full-screen picker for audio streams with a transparent window background. The streams are
 * sorted once at construction, and the adapter is created with the current stream's guid.
 * initContentView must run before setupList, because binding is lateinit. setupList fills the
 * adapter, attaches the click listener and posts a scroll to the current stream.
 */
package com.lorviro.tv.modules.detail.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseDialog
import com.lorviro.tv.databinding.DialogSelectAudioStreamBinding
import unnamed.AdapterHost
import unnamed.AudioItemClickListener
import unnamed.AudioStreamComparator
import unnamed.ScrollToAudioRunnable
import unnamed.StreamSelectedCallback

class SelectAudioStreamDialog(
    context: FragmentActivity,
    data: ArrayList<AudioStream>,
    val selectedAudio: AudioStream,
    val onSelectedAudio: StreamSelectedCallback
) : BaseDialog(context, R.style.dialog) {
    lateinit var binding: DialogSelectAudioStreamBinding
    /**
     * sortedWith returns a new list and leaves data unchanged. Every index used later, including
     * the initial focus index, refers to this sorted order.
     */
    val audioStreams =
        data.sortedWith(AudioStreamComparator(23))
    /**
     * The selected guid is read once here, when the dialog is constructed.
     */
    val adapter: AdapterHost =
        AdapterHost(selectedAudio.guid, 1)

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun initView() {
        binding = DialogSelectAudioStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        binding.apply {
            lvAudio.setAdapter(adapter)
            lvAudio.setClipChildren(false)
            lvAudio.setClipToPadding(false)
            lvAudio.setOverScrollMode(View.OVER_SCROLL_NEVER)
            lvAudio.setTopAndBottomLimitInRecyclerView(true)
            adapter.setItems(audioStreams)
            adapter.itemClickListener = AudioItemClickListener(1, this@SelectAudioStreamDialog)
            // The current stream is found by guid in the sorted list. For example, a match at
            // sorted position 2 gives 2. If nothing matches, indexOfFirst returns -1, which takeIf
            // rejects, so focus falls back to 0.
            val initFocusIndex =
                audioStreams.indexOfFirst { it.guid == selectedAudio.guid }.takeIf { it >= 0 } ?: 0
            // post queues the scroll on the view's message queue, so it runs after the current
            // pass has handled the newly set items.
            lvAudio.post(ScrollToAudioRunnable(this@SelectAudioStreamDialog, initFocusIndex, 0))
        }
    }

    override fun applyWindowParams() {
        window?.apply {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                // No setDimAmount exists on the layout params, so this call resolves to the outer
                // window. It repeats the 0.6 from getDimAmount.
                setDimAmount(0.6f)
                // Changes to the attributes take effect only when they are assigned back to the
                // window.
                window?.attributes = this

                window?.decorView?.apply {
                    // The decor background is made transparent so that only the layout and the dim
                    // show around the list.
                    setBackgroundColor(Color.TRANSPARENT)
                }

            }
        }


    }
}
