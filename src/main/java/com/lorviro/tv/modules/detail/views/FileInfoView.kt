package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.tv.R

/** The file of the chosen version on a detail page: its name and size. */
class FileInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvFile = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.text_tips))
    }

    init {
        orientation = HORIZONTAL
        addView(tvFile)
    }

    /** Shows "name  size"; a missing size shows the name only. */
    fun setFileInfo(file: MediaFile) {
        val size = file.size?.let { Formatter.formatFileSize(context, it) }
        tvFile.text = listOfNotNull(file.fileName, size).joinToString("  ")
    }
}
