/*
 * Holds one subtitle track's file, language, timing and display settings, plus a derived check for
 * an external source.
 */
package com.lorviro.player.widget.controller

data class Subtitle(
    var filePath: String? = null,
    val key: String? = null,
    val languageCode: String? = null,
    var fontSize: Int? = 0,

    var timeOffset: Double = 0.0,
    var marginV: Int? = 0,
    var position: Int = 0,
    var isExternal: Boolean? = false,

    var fontScale: Int = 0,

    var isPgs: Boolean? = false,

    var subtitleGuid: String? = null,

    var isExtraFile: Boolean? = false,
    var isAss: Boolean? = false,
) {
    /**
     * A null flag counts as false, so only an explicit true on either flag yields true.
     */
    val isExternalOrExtraFile: Boolean
        get() = isExternal == true || isExtraFile == true
}
