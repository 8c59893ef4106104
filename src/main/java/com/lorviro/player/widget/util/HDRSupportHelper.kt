/*
 * Answers whether the device can decode and, optionally, display HDR or Dolby Vision video, using
 * only MediaCodecList and Display queries from the platform. Each public playback check combines a
 * decoder check with an optional display check. Each decoder check wraps a codec scan that stops
 * at the first matching decoder. Both display checks go through checkDisplayHDRSupport, which
 * tries the activity's own display first, then its current mode on API 34+, then every display
 * from DisplayManager. The object keeps no state, so calls may come in any order, and exceptions
 * inside the public checks end up as false instead of propagating.
 */
package com.lorviro.player.widget.util

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi

/**
 * HDR支持检测工具 - 用于检测设备是否支持HDR播放
 */
object HDRSupportHelper {
    // 常量定义
    private const val MIN_ANDROID_SDK_HDR = 24
    /**
     * Gates detectAdvancedHDRCodec; below API 29 only the basic Dolby Vision and HEVC Main10 scan
     * runs.
     */
    private const val MIN_ANDROID_SDK_HDR_ADVANCED = 29
    /**
     * Checked by both Dolby Vision paths, the decoder scan and the display check.
     */
    private const val MIN_ANDROID_SDK_DOLBY = 24

    // HDR类型定义 (API 24+)
    private const val HDR_TYPE_DOLBY_VISION = 1
    /**
     * These values are matched against the integers reported by the display's HDR capabilities
     * and, on API 34+, by its current mode, so they must stay equal to the platform's HDR type
     * constants.
     */
    private const val HDR_TYPE_HDR10 = 2
    private const val HDR_TYPE_HLG = 3
    private const val HDR_TYPE_HDR10_PLUS = 4

    // 日志标签
    private const val TAG = "HDRSupportHelper"
    /**
     * Compared case-insensitively in detectDolbyVisionCodec, while the other scans test membership
     * of MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION exactly.
     */
    private const val MIME_VIDEO_DOLBY_VISION = "video/dolby-vision"

    /*
     * 检测是否支持杜比视界解码
     */
    fun isSupportDolbyVisionDecoder(): Boolean {
        // Below API 24 no codec list is read at all.
        if (Build.VERSION.SDK_INT < MIN_ANDROID_SDK_DOLBY) {
            return false
        }

        return try {
            detectDolbyVisionCodec()
        } catch (e: Exception) {
            Log.e(TAG, "杜比视界解码器检测异常: ${e.message}")
            false
        }
    }

    /*
     * 综合检测是否支持杜比视界播放
     */
    fun isSupportDolbyVisionPlayback(activity: Activity?, checkDisplay: Boolean = false): Boolean {
        // A null activity yields false even though the decoder check itself needs no activity.
        if (activity == null) return false

        val decoderSupport = isSupportDolbyVisionDecoder()
        // With checkDisplay false the display counts as capable, so the result is the decoder
        // result alone; for example, decoder true with checkDisplay false gives true.
        val displaySupport = if (checkDisplay) isSupportDolbyVisionDisplay(activity) else true
        val result = decoderSupport && displaySupport

        Log.d(TAG, "杜比视界支持检测 - 解码:$decoderSupport 显示:$displaySupport 结果:$result")
        return result
    }

    /**
     * 检测是否是普通支持HDR播放
     */
    fun isSupportHDRDecoder(): Boolean {
        return try {
            // Runs the basic scan first and the API 29+ profile scan only when the basic scan
            // finds nothing.
            detectHDRCodec()
        } catch (e: Exception) {
            Log.e(TAG, "HDR解码器检测异常: ${e.message}")
            false
        }
    }

    /**
     * 综合检测是否支持HDR播放
     */
    fun isSupportHDRPlayback(activity: Activity?, checkDisplay: Boolean = false): Boolean {
        if (activity == null) return false

        val decoderSupport = isSupportHDRDecoder()
        // The display is only queried when checkDisplay is true, as in the Dolby Vision check.
        val displaySupport = if (checkDisplay) isSupportHDRDisplay(activity) else true
        val result = decoderSupport && displaySupport

        Log.d(TAG, "HDR支持检测 - 解码:$decoderSupport 显示:$displaySupport 结果:$result")
        return result
    }

    /*
     * 检测Activity所连接的显示器是否支持HDR显示
     */
    private fun isSupportHDRDisplay(activity: Activity?): Boolean {
        if (Build.VERSION.SDK_INT < MIN_ANDROID_SDK_HDR) return false
        if (activity == null) return false

        return try {
            // Any one of these four types on a display is enough, so a display reporting only HLG
            // still passes the general HDR check.
            val supportedTypes = setOf(
                HDR_TYPE_DOLBY_VISION,
                HDR_TYPE_HDR10,
                HDR_TYPE_HLG,
                HDR_TYPE_HDR10_PLUS
            )
            checkDisplayHDRSupport(activity, supportedTypes)
        } catch (e: Exception) {
            Log.e(TAG, "HDR显示器检测异常: ${e.message}")
            false
        }
    }

    /*
     * 检测Activity所连接的显示器是否支持杜比视界显示
     */
    private fun isSupportDolbyVisionDisplay(activity: Activity?): Boolean {
        if (Build.VERSION.SDK_INT < MIN_ANDROID_SDK_DOLBY) return false
        if (activity == null) return false

        return try {
            // Only Dolby Vision qualifies here, so a display offering HDR10 alone fails this
            // check.
            val supportedTypes = setOf(HDR_TYPE_DOLBY_VISION)
            checkDisplayHDRSupport(activity, supportedTypes)
        } catch (e: Exception) {
            Log.e(TAG, "杜比视界显示器检测异常: ${e.message}")
            false
        }
    }

    /*
     * 检测显示器是否支持HDR显示的核心方法
     * @param activity 当前Activity
     * @param requiredHDRTypes 需要检测的HDR类型集合
     * @return 是否支持指定的HDR类型
     */
    @RequiresApi(24)
    private fun checkDisplayHDRSupport(activity: Activity?, requiredHDRTypes: Set<Int>): Boolean {
        // HDR类型映射表
        val hdrTypeNames = mapOf(
            HDR_TYPE_DOLBY_VISION to "Dolby Vision",
            HDR_TYPE_HDR10 to "HDR10",
            HDR_TYPE_HLG to "HLG",
            HDR_TYPE_HDR10_PLUS to "HDR10+"
        )

        // 获取主显示器
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ reads the activity's own display; older releases use the window manager's
            // default display.
            activity?.display
        } else {
            @Suppress("DEPRECATION")
            activity?.windowManager?.defaultDisplay
        }

        // 检测主显示器
        display?.hdrCapabilities?.let { capabilities ->
            val supportedTypes = capabilities.supportedHdrTypes!!
            // The names are built only for logging, and an unrecognised value is shown with its
            // raw number.
            val typeNames = supportedTypes.map { type ->
                hdrTypeNames[type] ?: "未知($type)"
            }

            // 检查是否包含所需的任何HDR类型
            val hasRequiredType = supportedTypes.any { it in requiredHDRTypes }
            // Any overlap between reported and required types is enough; for required {1} and
            // reported [2, 1] this returns true.
            if (hasRequiredType) {
                Log.d(TAG, "主显示器支持HDR: $typeNames")
                return true
            }

            // API 34+ 检查当前显示模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34+ the active mode's own HDR type list gets a second check, and a null
                // mode counts as an empty list.
                val modeTypes = display?.mode?.supportedHdrTypes ?: intArrayOf()
                if (modeTypes.any { it in requiredHDRTypes }) {
                    Log.d(TAG, "显示模式支持HDR: ${modeTypes.map { hdrTypeNames[it] ?: "未知($it)" }}")
                    return true
                }
            }

            // 检测所有显示器
            return checkAllDisplaysHDRSupport(activity, requiredHDRTypes, hdrTypeNames)
        }

        // Reached only when the display or its HDR capabilities are null, and in that case the
        // other displays are not scanned.
        return false
    }

    /*
     * 检测所有显示器的HDR支持情况
     */
    @RequiresApi(24)
    private fun checkAllDisplaysHDRSupport(
        activity: Activity?,
        requiredHDRTypes: Set<Int>,
        hdrTypeNames: Map<Int, String>
    ): Boolean {
        return try {
            // The list comes from DisplayManager rather than from the activity, so every display
            // the system reports is examined.
            val displayManager = activity?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val displays = displayManager.displays

            for ((index, display) in displays.withIndex()) {
                val hdrCapabilities = display.hdrCapabilities
                // A display that reports no HDR capabilities is skipped instead of ending the
                // scan.
                val supportedTypes = hdrCapabilities?.supportedHdrTypes ?: continue

                if (supportedTypes.any { it in requiredHDRTypes }) {
                    val typeNames = supportedTypes.map { hdrTypeNames[it] ?: "未知($it)" }
                    // The display index is shown 1-based in the log.
                    Log.d(TAG, "显示器${index + 1}支持HDR: $typeNames")
                    return true
                }
            }
            // False when no display reports a required type, including when the display list is
            // empty.
            false
        } catch (e: Exception) {
            Log.e(TAG, "DisplayManager检测失败: ${e.message}")
            false
        }
    }

    /*
     * 检测视频解码器是否支持杜比视界
     */
    private fun detectDolbyVisionCodec(): Boolean {
        return try {
            // Unlike the HDR scans, this one uses ALL_CODECS, which also includes codecs that
            // REGULAR_CODECS leaves out.
            val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
            val codecInfos = mediaCodecList.codecInfos

            for (codecInfo in codecInfos) {
                val isEncoder = codecInfo.isEncoder
                val supportedTypes = codecInfo.supportedTypes

                // 使用循环检查支持的类型
                var hasDolbyVision = false
                for (type in supportedTypes) {
                    if (MIME_VIDEO_DOLBY_VISION.equals(type, ignoreCase = true)) {
                        hasDolbyVision = true
                        break
                    }
                }

                // Encoders that list the Dolby Vision type are ignored, and the first matching
                // decoder ends the scan.
                if (!isEncoder && hasDolbyVision) {
                    Log.d(TAG, "找到杜比视界解码器: ${codecInfo.name}")
                    return true
                }
            }

            false
        } catch (e: Exception) {
            Log.e(TAG, "杜比视界解码器检测失败: ${e.message}")
            false
        }
    }

    /*
     * 检测视频解码器是否可处理HDR视频
     */
    private fun detectHDRCodec(): Boolean {
        // 首先使用基础检测
        val basicSupport = try {
            // A failure in the basic scan counts as no support, so the advanced scan can still run
            // on API 29+.
            detectBasicHDRFormats()
        } catch (e: Exception) {
            false
        }

        if (basicSupport) {
            return true
        }

        // 如果需要更高版本的检测
        if (Build.VERSION.SDK_INT >= MIN_ANDROID_SDK_HDR_ADVANCED) {
            // Example: on API 28, a device whose only HDR-capable decoder is VP9 Profile 2 returns
            // false; on API 30 the advanced scan finds that decoder and returns true.
            return detectAdvancedHDRCodec()
        }

        return false
    }

    /*
     * 基础HDR检测 - 兼容所有API版本
     */
    private fun detectBasicHDRFormats(): Boolean {
        // Only decoders are considered, and either a Dolby Vision type or an HEVC decoder that
        // lists Main10 is enough.
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)

        for (codecInfo in mediaCodecList.codecInfos) {
            if (codecInfo.isEncoder) continue

            // An error from one codec is swallowed so the rest of the list is still scanned.
            try {
                // 检查杜比视界
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION in codecInfo.supportedTypes) {
                    Log.d(TAG, "找到杜比视界解码器: ${codecInfo.name}")
                    return true
                }

                // 检查HEVC Main10 Profile
                if (MediaFormat.MIMETYPE_VIDEO_HEVC in codecInfo.supportedTypes) {
                    val hevcCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)
                    // A null capabilities object or profile list counts as no Main10.
                    val hasMain10 = hevcCapabilities?.profileLevels?.any {
                        it.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                    } ?: false

                    if (hasMain10) {
                        Log.d(TAG, "找到HEVC Main10解码器: ${codecInfo.name}")
                        return true
                    }
                }
            } catch (e: Exception) {
                // 忽略单个编解码器的检测错误
            }
        }

        return false
    }

    /*
     * 高级HDR检测 - 需要Android Q+
     */
    @RequiresApi(29)
    private fun detectAdvancedHDRCodec(): Boolean {
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)

        // 检测杜比视界（专门处理）
        for (codecInfo in mediaCodecList.codecInfos) {
            if (codecInfo.isEncoder) continue

            try {
                // Dolby Vision decoders are accepted before any profile is checked, as in the
                // basic scan.
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION in codecInfo.supportedTypes) {
                    Log.d(TAG, "找到杜比视界解码器: ${codecInfo.name}")
                    return true
                }
            } catch (e: Exception) {
                continue
            }
        }

        // 检测特定Profile
        val advancedProfiles = listOf(
            // HEVC Main10 HDR
            MediaFormat.MIMETYPE_VIDEO_HEVC to listOf(
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10,
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10,
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus
            ),
            // AV1 Main10 HDR
            MediaFormat.MIMETYPE_VIDEO_AV1 to listOf(
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10,
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10,
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus
            ),
            // VP9 Profile 2 (10-bit HDR)
            MediaFormat.MIMETYPE_VIDEO_VP9 to listOf(
                MediaCodecInfo.CodecProfileLevel.VP9Profile2,
                MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR,
                MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus
            )
        )

        // Searches one MIME type at a time in the order HEVC, AV1, VP9, walking every decoder for
        // each type. The first decoder listing any of that type's profiles returns true, so HEVC
        // HDR10 and HDR10+ profiles are found here even though the basic scan looked only for
        // Main10.
        for ((mimeType, profiles) in advancedProfiles) {
            for (codecInfo in mediaCodecList.codecInfos) {
                if (codecInfo.isEncoder) continue

                try {
                    if (mimeType !in codecInfo.supportedTypes) {
                        continue
                    }

                    val capabilities = codecInfo.getCapabilitiesForType(mimeType)
                    // A codec with no capabilities or profile levels for the type is skipped.
                    val profileLevels = capabilities?.profileLevels ?: continue

                    for (profileLevel in profileLevels) {
                        if (profileLevel.profile in profiles) {
                            Log.d(TAG, "找到HDR解码器: ${codecInfo.name} ($mimeType)")
                            return true
                        }
                    }
                } catch (e: Exception) {
                    continue
                }
            }
        }

        // False when no decoder lists any of the profiles for any of the three types.
        return false
    }
}
