package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.lorviro.tv.databinding.ViewTitleLogoBinding

/**
 * Only the XML constructor exists, so this view is created from layouts. The inflated layout is
 * attached as a child of this view.
 */
class TitleLogoView : LinearLayoutCompat{

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        ViewTitleLogoBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
