/*
 * Shows one-line summaries of the current video, audio and subtitle streams, and opens a dialog
 * listing every stream when the menu key is pressed. setMediaStreamInfo must be called before the
 * menu key has any effect. showStreamDetails only rewrites the text views whose stream argument is
 * non-null. dispatchKeyEvent feeds the cached MediaStreamInfoModel into MediaStreamDialog's
 * adapter, adding a header string followed by that category's streams.
 */
package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewVideoInfoBinding
import com.lorviro.tv.modules.detail.dialog.MediaStreamDialog

import java.util.Locale

import unnamed.FormatUtils
import unnamed.isBackKey
import unnamed.isMenuKey
import unnamed.isSelectKey

class VideoInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var mediaStreamInfo: MediaStreamInfoModel? = null
    /**
     * A single dialog is created with the view and reused for every menu press, so its adapter
     * keeps whatever was added on the first open.
     */
    private val streamDialog: MediaStreamDialog = MediaStreamDialog(context)

    val binding: ViewVideoInfoBinding =
        ViewVideoInfoBinding.inflate(LayoutInflater.from(context), this)

    fun setMediaStreamInfo(info: MediaStreamInfoModel) {
        mediaStreamInfo = info
    }

    fun showStreamDetails(
        videoStream: VideoStream?, audioStream: AudioStream?, subtitleStream: SubtitleStream?
    ) {
        // One builder is reused for all three lines. It is cleared before the audio and subtitle
        // parts so each line holds only its own fields.
        val sb = StringBuilder()
        if (videoStream != null) {
            videoStream.resolutionType?.run {
                sb.append("${uppercase(Locale.ROOT)} ")
            }
            videoStream.codecName?.run {
                sb.append("${uppercase(Locale.ROOT)} ")
            }

            // For example, resolution "4k", codec "hevc" and bit depth 10 give "4K HEVC ", then
            // the formatted bitrate, then " · 10 bit". Null fields are simply left out.
            videoStream.bps?.run {
                sb.append(FormatUtils.formatBitrate(this.toLong(), false))
            }
            videoStream.bitDepth?.run {
                sb.append(" · ${this} bit")
            }

            binding.tvVideo.text = sb.toString()
        }

        if (audioStream != null) {
            sb.clear()
            audioStream.languageName?.run {
                sb.append("$this ")
            }
            audioStream.codecName?.run {
                sb.append("${uppercase(Locale.ROOT)} ")
            }
            audioStream.audioType?.run {
                sb.append("${uppercase(Locale.ROOT)} ")
            }
            audioStream.sampleRate?.run {
                sb.append(" · ${this} Hz")
            }

            binding.tvAudio.text = sb.toString()
        }
        if (subtitleStream != null) {
            sb.clear()
            subtitleStream.languageName?.run {
                sb.append("$this ")
            }
            subtitleStream.codecName?.run {
                sb.append("${uppercase(Locale.ROOT)} ")
            }
            // The external-subtitle label is appended only when isExternal equals 1.
            subtitleStream.isExternal?.run {
                if (this == 1 && subtitleStream.isExternal != null) {
                    sb.append(" · ${context.getString(R.string.external_subtitle)}")
                }
            }
            binding.tvSubtitle.text = sb.toString()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Select and back key events are consumed here and never reach the superclass.
        if (event.isSelectKey() || event.isBackKey()) {
            return true
        }
        // Menu is handled only once stream info has been set; otherwise it falls through to normal
        // dispatch.
        if (event.isMenuKey() && mediaStreamInfo != null) {
            streamDialog.show()
            val info = mediaStreamInfo!!
            // 弹窗只在首次打开时填充流信息
            if (streamDialog.streamInfo == null) {
                streamDialog.streamInfo = info
                // Each category gets a localized header entry only when it has at least one
                // stream, so empty categories leave no header in the list.
                if (!info.videoStreams.isNullOrEmpty()) {
                    streamDialog.streamAdapter?.add("${streamDialog.context.getString(R.string.video)}")
                    info.videoStreams?.forEach { stream ->
                        streamDialog.streamAdapter?.add(stream)
                    }
                }
                if (!info.audioStreams.isNullOrEmpty()) {
                    streamDialog.streamAdapter?.add("${streamDialog.context.getString(R.string.audio)}")
                    info.audioStreams?.forEach { stream ->
                        streamDialog.streamAdapter?.add(stream)
                    }
                }
                if (!info.subtitleStreams.isNullOrEmpty()) {
                    streamDialog.streamAdapter?.add("${streamDialog.context.getString(R.string.subtitle)}")
                    info.subtitleStreams?.forEach { stream ->
                        streamDialog.streamAdapter?.add(stream)
                    }
                }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
