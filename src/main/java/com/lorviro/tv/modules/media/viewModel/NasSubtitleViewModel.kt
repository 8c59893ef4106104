package com.lorviro.tv.modules.media.viewModel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.framework.base.BaseViewModel

import unnamed.BitmapUtils

class NasSubtitleViewModel : BaseViewModel() {

    val dirLoadState = BitmapUtils.create<Int?>()
    val dirLoadStateView = dirLoadState

    // 按 key 分组保存的 AuthDirList
    val authDirLists = mutableMapOf<String, MutableList<AuthDirList>>()

    val subtitleState = BitmapUtils.create<List<AuthDirList>?>()
    val subtitleStateView = subtitleState

    /** A subtitle switched on (true) or off (false) from the dialog; NasSubtitleCollector collects it. */
    val subtitleToggleFlow = BitmapUtils.create<Boolean>()

    /** A subtitle file picked in the dialog; NasSubtitleCollector collects it. */
    val subtitleSelectFlow = BitmapUtils.create<SubtitleStream>()

    /** True while a subtitle request runs (NasSubtitleCallback posts true, then false). */
    val subtitleLoadingValue = MutableLiveData<Boolean>()

    /**
     * Blank or null keys are ignored; items are appended in call order under their key, and
     * duplicates are kept.
     */
    fun addAuthDirList(key: String?, item: AuthDirList) {
        if (!TextUtils.isEmpty(key)) {
            if (authDirLists.containsKey(key)) {
                authDirLists[key]?.add(item)
            } else {
                authDirLists[key!!] = mutableListOf(item)
            }
        }
    }

}
