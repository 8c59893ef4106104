/*
 * Handles the two buttons of a subtitle reset dialog. Mode 0 restores default subtitle scale,
 * timing offset and margin; any other mode just closes the dialog.
 */
package unnamed

import android.view.View

import com.lorviro.player.widget.controller.FontScale
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.tv.R
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustOffsetDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustSizeDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleResetDialog

class SubtitleResetClickListener(private val dialog: SubtitleResetDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                // Dismissed first, so the dialog closes even when no listener or current video is
                // available and the reset is skipped.
                dialog.dismiss()
                dialog.listener?.run {
                    val settings = this as SubtitleSettingsDialog
                    SubtitleSettingsDialog.getVideo()?.run {
                        subtitleController.run {
                            fontScale=FontScale.NORMAL.scale
                            subtitleTimeOffset=0
                            linesMarginV=30
                        }
                        ToastHelper.show(settings.getString(R.string.operate_successfully))
                        val reportUtils = ServiceLocator.reportUtils()
                        // The saved report progress also gets a zero subtitle offset, matching the
                        // controller's reset.
                        reportUtils.videoEntity?.run {
                            subtitleOffset=0
                            reportUtils.saveProgress(this)
                        }
                        // Stores the same defaults globally, normal scale and margin 30, so later
                        // videos start from them.
                        VideoGlobalSettings.updateSettings(
                            KeyUtils.getInstance(), null, null, null, null, null, null, null, null,
                            FontScale.NORMAL.scale, 30, 255
                        )

                        // Child dialogs refresh so their displayed size and offset match the reset
                        // values.
                        settings.sizeDialog?.refreshSize()
                        settings.offsetDialog?.refreshOffset(false)
                    }
                }
            }
            else-> {
                dialog.dismiss()
            }
        }
    }
}

/** The player's subtitle setting page, which owns the reset dialog and the adjust dialogs. */
private typealias SubtitleSettingsDialog = SubtitleFragment

private fun SubtitleFragment.Companion.getVideo() = currentVideo()

/** The adjust values as the controller keeps them in its video data (set through its setters). */
private var SubtitleController.fontScale: Int
    get() = mVideoData.subtitle.fontScale
    set(value) = setFontScale(value)

private var SubtitleController.subtitleTimeOffset: Int
    get() = mVideoData.subtitle.timeOffset.toInt()
    set(value) {
        setSubtitleTimeOffset(value)
    }

private var SubtitleController.linesMarginV: Int
    get() = mVideoData.subtitle.marginV ?: 0
    set(value) {
        setLinesMarginV(value)
    }

/** The per-title play record store (ReportUtils.getSingleton). */
private object ServiceLocator {
    fun reportUtils() = ReportUtils.getSingleton()
}

/** `updateSettings` with the store first and the default-argument mask last (mask unused). */
private fun VideoGlobalSettings.Companion.updateSettings(
    settings: VideoGlobalSettings,
    resolution: String?,
    bitrate: Long?,
    openPlayDetail: Boolean?,
    autoTranscoding: Boolean?,
    original: Boolean?,
    audioType: Int?,
    audioPassthrough: Int?,
    videoDisplay: Int?,
    subtitleFontScale: Int?,
    subtitleMargin: Int?,
    mask: Int
) = settings.updateSettings(
    resolution, bitrate, openPlayDetail, autoTranscoding, original, audioType, audioPassthrough,
    videoDisplay, subtitleFontScale, subtitleMargin
)

private fun SubtitleAdjustSizeDialog.refreshSize() = selectCurrentSize()

private fun SubtitleAdjustOffsetDialog.refreshOffset(reset: Boolean) = loadOffset(reset)
