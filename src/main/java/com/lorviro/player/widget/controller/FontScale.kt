package com.lorviro.player.widget.controller

/**
 * 字体缩放枚举.
 */
enum class FontScale(val scale: Int) {
    SMALL(90),  // small
    NORMAL(100),  // normal
    BIG(125),  // big
    BIGGER(150),  // bigger
    BIGGEST(200) // biggest
}
