package com.lorviro.tv.modules.home

/** Page state of the home menu: the selected media type (as in ClassifyModel) and its page. */
data class HomeMenuModel(val type: String = "", val page: Int = 1)
