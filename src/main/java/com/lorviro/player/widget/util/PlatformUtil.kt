/*
 * Holds the platform type for the whole process, set through initPlatform and read by the platform
 * checks.
 */
package com.lorviro.player.widget.util

/**
 * 平台框架适配
 */
object PlatformUtil {
    /**
     * Defaults to TV, so every check answers for TV until initPlatform runs.
     */
    var mPlatform: PlatformType = PlatformType.TV

    //初始化平台
    fun initPlatform(type: PlatformType) {
        this.mPlatform = type
    }

    //判断当前平台
    fun isTvPlatform(): Boolean {
        return this.mPlatform == PlatformType.TV
    }

    fun isMediaPlatform(): Boolean {
        return this.mPlatform == PlatformType.MEDIA
    }

    fun isTrimPlatform(): Boolean {
        return this.mPlatform == PlatformType.TRIM
    }

    fun isPhonePlatform(): Boolean {
        // TRIM and MEDIA both count as phone, so exactly one of isTvPlatform and isPhonePlatform
        // is true.
        return isTrimPlatform() || isMediaPlatform()
    }

    enum class PlatformType {
        TV,
        TRIM,
        MEDIA
    }
}
