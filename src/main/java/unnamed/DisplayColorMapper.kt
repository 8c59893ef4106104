/*
 * Tracks the picture's highest detected color format and the active tone-map mode in two shared
 * fields. detectColorType sets the detected format from a display-switch status and the device's
 * HDR or Dolby Vision support. updateToneMapMode reads that format, together with the content's
 * color type and whether the tunnel player is in use, to choose a mode, and it reports whether the
 * mode changed. On the tunnel path, calling detection first matters, because a null detected
 * format is handled like SDR.
 */
package unnamed

import com.lorviro.player.widget.util.HDRSupportHelper
import com.lorviro.tv.bean.PlayerVideoDisplaySwitchModel

object DisplayColorMapper {

    /* ========== State ========== */

    // 检测到的画面最高色彩格式
    @JvmField
    var detectedColorType: ColorType? = null

    // 当前生效的色调映射模式
    @JvmField
    var currentToneMapMode: ToneMapMode? = null

    /* ========== 色调映射模式 / Tone Map Mode ========== */

    /**
     * 更新色调映射模式。
     * @return 模式是否发生变化。
     */
    @JvmStatic
    fun updateToneMapMode(
        colorType: ColorType,
        isTunnelPlayer: Boolean
    ): Boolean {
        // Tunnel branches compare ColorType by ordinal and by compareTo, so they depend on the
        // declaration order of ColorType's constants.
        val newMode = if (isTunnelPlayer) {
            // 按色彩格式的枚举序号分支
            when (colorType.ordinal) {
                1 -> {
                    // A null detected format counts as SDR, so NoMap is chosen only when detection
                    // reached HDR or a later constant.
                    if ((detectedColorType ?: ColorType.SDR) >= ColorType.HDR) ToneMapMode.NoMap
                    else ToneMapMode.MapToSdr
                }

                // Here a Dolby5 display passes through and an HDR display maps to HDR, while
                // anything else, including null, maps to SDR.
                2, 3 -> {
                    when (detectedColorType) {
                        ColorType.Dolby5 -> ToneMapMode.NoMap
                        ColorType.HDR -> ToneMapMode.MapToHdr
                        else -> ToneMapMode.MapToSdr
                    }
                }

                else -> ToneMapMode.NoMap
            }
        } else {
            // Outside tunnel mode the detected format is ignored.
            when (colorType) {
                ColorType.Dolby5 -> ToneMapMode.NoMap
                else -> ToneMapMode.MapToSdr
            }
        }.let { mode ->
            when (mode) {
                ToneMapMode.MapToSdr -> {
                    // Mapping needs gpuAcc to be exactly 1; a null server info also falls back to
                    // NoMap.
                    if (AppContext.GlobalServerInfo?.gpuAcc != 1) ToneMapMode.NoMap
                    else mode
                }

                ToneMapMode.MapToHdr -> {
                    // A missing version is compared as "0", so it fails these checks and gives
                    // NoMap.
                    if (AppContext.GlobalServerInfo?.gpuAcc != 1
                        || AppContext.compareVersion(AppContext.appVersionInfo?.version ?: "0", "0.8.24") < 0
                        || AppContext.compareVersion(
                            AppContext.appVersionInfo?.mediasrvVersion ?: "0",
                            "0.8.17"
                        ) < 0
                    ) ToneMapMode.NoMap
                    else mode
                }

                else -> mode
            }
        }

        // This is also true on the first call, when currentToneMapMode is still null.
        val modeChanged = currentToneMapMode != newMode
        currentToneMapMode = newMode
        return modeChanged
    }

    /* ========== 色彩格式检测 / Color Type Detection ========== */

    /** 从播放开关状态推断可能的色彩格式。 */
    @JvmStatic
    fun detectColorType(
        switchStatus: Int,
        isTunnelPlayer: Boolean
    ) {
        // In tunnel mode detection runs only once, while non-tunnel playback re-detects on every
        // call.
        if (isTunnelPlayer && detectedColorType != null) return // 已检测过则跳过

        // An unrecognised switch status returns early and leaves the previous value in place.
        detectedColorType = when (switchStatus) {
            PlayerVideoDisplaySwitchModel.Companion.auto.switch -> {
                val playbackOption = PlayerSettings.hdrPlaybackOption
                when {
                    // Auto mode tries Dolby Vision before HDR, using the top activity and the
                    // boolean from hdrPlaybackOption.
                    HDRSupportHelper.isSupportDolbyVisionPlayback(
                        AppUtils.getPrimaryScope().getTopActivity(),
                        (playbackOption.valueProvider as ValueProvider).invoke() as Boolean
                    ) -> ColorType.Dolby5

                    HDRSupportHelper.isSupportHDRPlayback(
                        AppUtils.getPrimaryScope().getTopActivity(),
                        (playbackOption.valueProvider as ValueProvider).invoke() as Boolean
                    ) -> ColorType.HDR

                    else -> ColorType.SDR
                }
            }

            PlayerVideoDisplaySwitchModel.Companion.sdr.switch -> {
                ColorType.SDR
            }

            PlayerVideoDisplaySwitchModel.Companion.hdr.switch -> {
                if (HDRSupportHelper.isSupportHDRDecoder()) ColorType.HDR
                else ColorType.SDR
            }

            PlayerVideoDisplaySwitchModel.Companion.dolby.switch -> {
                // This steps down from Dolby5 to HDR to SDR according to the decoders the device
                // supports.
                if (HDRSupportHelper.isSupportDolbyVisionDecoder()) ColorType.Dolby5
                else if (HDRSupportHelper.isSupportHDRDecoder()) ColorType.HDR
                else ColorType.SDR
            }

            else -> return
        }
    }
}
