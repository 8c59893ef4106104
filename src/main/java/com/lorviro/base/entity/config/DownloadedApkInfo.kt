/*
 * Serializable record of a downloaded APK's version code, path and MD5.
 */
package com.lorviro.base.entity.config

import java.io.Serializable

data class DownloadedApkInfo(val versionCode: Int, val downloadPath: String, val md5: String) :
    Serializable
