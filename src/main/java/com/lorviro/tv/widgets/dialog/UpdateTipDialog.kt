/*
 * Announces an available update with its version name and notes. It offers a dismiss button and,
 * when the show_update_button resource is true, an update button that runs installCallback. A
 * forced upgrade only relabels the dismiss button as exit; clicking it still just dismisses. When
 * check_downloaded_apk is true, it looks for an already downloaded package for this versionCode,
 * first in UpdateManager's in-memory record and then in KvStore JSON, and relabels the update
 * button as install now if that file exists.
 */
package com.lorviro.tv.widgets.dialog

import android.content.Context
import com.lorviro.base.entity.config.DownloadedApkInfo
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogUpdateTipBinding
import unnamed.KvStore
import unnamed.UpdateManager
import unnamed.UpgradeResultCallback
import unnamed.gone
import unnamed.visible
import java.io.File

class UpdateTipDialog(
    private val context: Context,
    private val updateInfo: UpdateAppInfo
) : BaseComponentDialog<DialogUpdateTipBinding>(context) {

    var downloadCallback: UpgradeResultCallback? = null
    var installCallback: UpgradeResultCallback? = null

    companion object {
        const val defaultCode = 0
    }

    override fun getDimAmount(): Float = 0.8f

    override fun initListeners() {
        binding.tvNewVersion.text = updateInfo.versionName
        binding.tvUpdateContent.text = updateInfo.updateMessage
        binding.tvFindNewVersion.setText(R.string.upgrade_tips)
        // Not cancelable, so the dialog closes through its buttons.
        setCancelable(false)
        binding.tvKnow.text = context.getString(R.string.know_button_text)
        binding.tvUpdate.text = context.getString(R.string.update_now)
        if (updateInfo.focusUpgrade) {
            binding.tvKnow.text = context.getString(R.string.exit_app)
        }
        binding.tvKnow.setOnClickListener {
            dismiss()
        }
        // Three build resources decide whether the update button shows, whether clicking it closes
        // the dialog, and whether to look for a downloaded package.
        val showUpdateButton = context.resources.getBoolean(R.bool.show_update_button)
        val autoDismissOnUpdate = context.resources.getBoolean(R.bool.auto_dismiss_on_update_click)
        val checkDownloadedApk = context.resources.getBoolean(R.bool.check_downloaded_apk)
        if (showUpdateButton) {
            binding.tvUpdate.visible()
            binding.tvUpdate.requestFocus()
            binding.tvUpdate.setOnClickListener {
                // Starts the download the upgrade handed in.
                installCallback?.invoke()
                if (autoDismissOnUpdate) {
                    dismiss() // 直接关闭对话框
                }
            }
            if (checkDownloadedApk) {
                // 检查本地是否存在已下载的安装包
                val versionCode = updateInfo.versionCode
                var localDownloadedApkInfo: DownloadedApkInfo? = UpdateManager.downloadedApkInfo
                // The in-memory record is used only if it exists and its versionCode matches. For
                // example, a cached 41 against an offered 42 reads key_download_apk_prefix_42 from
                // storage instead.
                if (localDownloadedApkInfo == null || localDownloadedApkInfo.versionCode != versionCode) {
                    // 内存中没有对应版本时从本地存储读取
                    val json = KvStore().getString("key_download_apk_prefix_$versionCode")
                    // Any parse exception becomes null, which leaves the label as update now.
                    localDownloadedApkInfo = try {
                        GsonUtils.fromJson(json, DownloadedApkInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                // 如果本地已下载的文件存在，更新按钮
                if (localDownloadedApkInfo != null &&
                    File(localDownloadedApkInfo.downloadPath).exists() &&
                    localDownloadedApkInfo.md5.isNotEmpty()
                ) {
                    // Reached only with a record, an existing file at downloadPath, and a
                    // non-empty md5 string.
                    binding.tvUpdate.text = context.getString(R.string.install_now)
                }
            }

        } else {
            binding.tvUpdate.gone()
            // Without the update button, focus goes to the dismiss button.
            binding.tvKnow.requestFocus()
        }
    }
}
