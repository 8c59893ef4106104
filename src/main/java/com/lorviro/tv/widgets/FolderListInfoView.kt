/*
 * Custom ConstraintLayout that inflates its layout into itself and hands the binding to callers.
 * It shows a play-record row, with progress bar and title text, only when watched time lies
 * strictly between 1% and 99% of the duration; otherwise the row is hidden.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewFolderListInfoBinding
import unnamed.ClassifyViewModel
import unnamed.ResourceUtils
import unnamed.TimeUtils
import unnamed.ViewExtensions

class FolderListInfoView : ConstraintLayout {

	/**
	 * Inflated with this view as parent, so child views are attached before any caller reads the
	 * binding.
	 */
	private val binding: ViewFolderListInfoBinding = ViewFolderListInfoBinding.inflate(LayoutInflater.from(context), this)

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	private fun setPlayRecord(model: PlayInfoModel) {
		val browseRecord = (model.item?.watchedTs ?: 0) * 1.0
		val duration = (model.item?.duration ?: 0) * 1.0
		// A zero or missing duration hides the row and avoids dividing by zero.
		if (duration != 0.0) {
			// Example: watchedTs 30 and duration 600 give 5.0, so the progress bar shows 5.
			val ratio = (browseRecord / duration) * 100
			// Only show the record when playback is partway through
			if (ratio > 1 && ratio < 99) {
				ViewExtensions.show(binding.llPlayRecord)
				binding.pbView.progress = ratio.toInt()
				val millis = TimeUtils.formatSeconds(browseRecord.toInt())
				binding.tvPlayRecord.text = ResourceUtils.formatString(R.string.folder_record, millis, "《" + (model.item?.title ?: "") + "》")
			} else {
				ViewExtensions.hide(binding.llPlayRecord)
			}
		} else {
			ViewExtensions.hide(binding.llPlayRecord)
		}
	}

	fun getMBinding(): ViewFolderListInfoBinding {
		return binding
	}

	fun setOperateViewModel(operateViewModel: ClassifyViewModel) {

	}

}
