@file:JvmName("PlayQualityExt")
package unnamed

import com.lorviro.base.entity.play.PlayQualityModel

/** The quality plays the original file. */
fun PlayQualityModel.isOriginalQuality(): Boolean = isOriginalQuality

/** The quality is served as an m3u8 (HLS) link; unknown counts as no. */
fun PlayQualityModel.isM3u8(): Boolean = isM3u8 == true

/** The automatic quality entry. */
fun PlayQualityModel.isAuto(): Boolean = isAuto
