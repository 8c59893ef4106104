package com.lorviro.tv.modules.media.titletrailer

import android.content.Context
import com.lorviro.base.entity.play.PlayConfig
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogTitleTrailerPickerBinding
import unnamed.TimePickerFocusListener
import unnamed.ListDiffer
import unnamed.DialogShowListener2
import unnamed.DismissListener
import unnamed.LinkedOptionAdapter
import unnamed.OptionGridAdapter
import unnamed.PlaybackState
import unnamed.TrackAdapter2
import unnamed.TypedHolder

class TitleTrailerPickerDialog(context: Context, fullScreen: Boolean = true, themeResId: Int = 0) :
    BaseComponentDialog<DialogTitleTrailerPickerBinding>(context, fullScreen = fullScreen || (themeResId and 4) != 0) {
    // flags is the default-argument mask of the original call: bit 4 set means fullScreen was left at its default (true).

    var isPicking: Boolean = false
    var playConfig: PlayConfig? = null
    var selectedIndex: Int = 0
    /** The setting dialog that opened the picker: a picked time goes back to it. */
    var settingDialog: TitleTrailerSettingDialog? = null

    companion object {
        @JvmField
        val DEFAULT_POSITION = 0
    }

    override fun initListeners() {
        val units = ListDiffer<Any>(TrackAdapter2(3))
        val minuteAdapter = OptionGridAdapter(units, this)
        // Two empty strings pad each end. Real values start at index 2. Units hold 2 + 50×10 + 2 =
        // 504 entries, with 0..9 repeated 50 times. The digit v in round k sits at index 2 + k×10
        // + v.
        units.add("")
        units.add("")
        for (index in 0 until 50) {
            for (c in 0 until 10) {
                units.add(c)
            }
        }
        units.add("")
        units.add("")
        binding.titleMinutePicker.setAdapter(minuteAdapter)

        val seconds = ListDiffer<Any>(TrackAdapter2(3))
        // The seconds adapter also gets the units list.
        val minutesOptionGridAdapter = LinkedOptionAdapter(seconds, units, this)
        // Same padding layout: 2 + 50×60 + 2 = 3004 entries, with 0..59 repeated 50 times. The
        // value v in round k sits at index 2 + k×60 + v.
        seconds.add("")
        seconds.add("")
        for (index in 0 until 50) {
            for (c in 0 until 60) {
                seconds.add(c)
            }
        }
        seconds.add("")
        seconds.add("")
        binding.titleSecondPicker.setAdapter(minutesOptionGridAdapter)

        binding.titleMinutePicker.setOnFocusDirectionListener(TimePickerFocusListener(this, units, 18))
        binding.titleSecondPicker.setOnFocusDirectionListener(TimePickerFocusListener(this, seconds, 19))

        setOnDismissListener(DismissListener(4, this))
        setOnShowListener(DialogShowListener2(1, this))
    }

    /**
     * Dims the content behind the dialog to half.
     */
    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun shouldKeepBinding(): Boolean {
        return true
    }

    /**
     * Closes the picker (LEFT from the minute column). With [apply] the picked minutes and seconds
     * become the intro (while picking) or credits time of the setting dialog's config, for the
     * series the playing title belongs to, and that dialog shows again with it: it warns of a time
     * longer than the video, and its Confirm sends it (play/setConfigByItem).
     */
    fun closePicker(apply: Boolean) {
        val cfg = playConfig
        if (apply && cfg != null) {
            val minutes = (binding.titleMinutePicker.adapter as OptionGridAdapter).items[binding.titleMinutePicker.selectedPosition] as? Int ?: 0
            val seconds = (binding.titleSecondPicker.adapter as OptionGridAdapter).items[binding.titleSecondPicker.selectedPosition] as? Int ?: 0
            cfg.guid = PlaybackState.instance.playInfo?.parentGUID
            if (isPicking) cfg.skipOpening = minutes * 60 + seconds else cfg.skipEnding = minutes * 60 + seconds
            settingDialog?.let {
                it.pickedConfig = cfg
                it.show()
            }
        }
        dismiss()
    }

    /**
     * The focused side gets the focused background and title colour, and the other side gets the
     * unfocused pair. Focus then moves to the chosen picker.
     */
    fun applyUnitStyles(minuteFocused: Boolean) {
        if (minuteFocused) {
            binding.titleSecondSelectView.setBackgroundResource(R.drawable.bg_picker_select_unfocused_bg)
            binding.titleMinuteSelectView.setBackgroundResource(R.drawable.bg_picker_select_focused_bg)
            binding.titleMinuteSelectUnitText.setTextColor(context.resources.getColor(R.color.text_title_fix))
            binding.titleSecondSelectUnitText.setTextColor(context.resources.getColor(R.color.text_desc))
            binding.titleMinutePicker.requestFocus()
        } else {
            binding.titleMinuteSelectView.setBackgroundResource(R.drawable.bg_picker_select_unfocused_bg)
            binding.titleSecondSelectView.setBackgroundResource(R.drawable.bg_picker_select_focused_bg)
            binding.titleMinuteSelectUnitText.setTextColor(context.resources.getColor(R.color.text_desc))
            binding.titleSecondSelectUnitText.setTextColor(context.resources.getColor(R.color.text_title_fix))
            binding.titleSecondPicker.requestFocus()
        }
    }
}
