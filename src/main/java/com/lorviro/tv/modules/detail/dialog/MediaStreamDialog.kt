/*
 * A scrollable list of media streams whose up and down keys scroll by a fixed step instead of
 * moving focus. setupViews creates an empty ArrayDataSource, wraps it in the TypedHolder stored as
 * streamController, and gives that holder to the list adapter. streamController is lateinit, so
 * reading it before setupViews has run throws.
 */
package com.lorviro.tv.modules.detail.dialog

import android.content.Context
import android.view.KeyEvent
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogMoviesStreamBinding
import unnamed.ArrayDataSource
import unnamed.MediaStreamAdapter
import unnamed.TypedHolder
import unnamed.isDownPressed
import unnamed.isUpPressed

class MediaStreamDialog(context: Context) : BaseComponentDialog<DialogMoviesStreamBinding>(context) {
    lateinit var streamController: TypedHolder
    var selectedStream: MediaStreamInfoModel? = null
    var streamInfo: MediaStreamInfoModel?
        get() = selectedStream
        set(value) {
            selectedStream = value
        }
    var streamAdapter: MediaStreamAdapter? = null
    private val scrollStep = 100 // 滚动步长

    override fun setupViews() {
        val streams = ArrayDataSource()

        streamController = TypedHolder(items = streams)

        streamAdapter = MediaStreamAdapter(streamController, 0)
        binding.listView.setAdapter(streamAdapter)
    }

    /**
     * Down presses call listView.o0(0, 100) and up presses call o0(0, -100). Both are consumed
     * here and never reach default focus handling. Every other key falls through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        when {
            event.isDownPressed() -> {
                binding.listView.smoothScrollBy(0, scrollStep)
                return true
            }

            event.isUpPressed() -> {
                binding.listView.smoothScrollBy(0, -scrollStep)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getDimAmount(): Float = 0.5f
}
