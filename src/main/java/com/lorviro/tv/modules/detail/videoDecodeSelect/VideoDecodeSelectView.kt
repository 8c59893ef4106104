/*
 * A LinearLayout that inflates its own binding and keeps the selected video, audio and subtitle
 * streams and the media file for a detail screen. The audio and subtitle labels report clicks
 * through listeners tagged with index 0 and 1. Selecting a subtitle notifies a callback, stores
 * the stream, and restyles the subtitle label. The view registers with the PlayerManager singleton
 * while attached and clears that registration on detach.
 */
package com.lorviro.tv.modules.detail.videoDecodeSelect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.play.Item
import com.lorviro.base.entity.play.PlayInfoModel
import unnamed.JsonUtils
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewVideoDecodeSelectBinding
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog

import unnamed.ViewAttachCallback
import unnamed.DecodeListener
import unnamed.Logger
import unnamed.IndexClickListener
import unnamed.DecodeViewModel
import unnamed.PlayerManager

class VideoDecodeSelectView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {
    /**
     * Assigned in init; the stream and media fields below are also given empty defaults there, so
     * they are never left uninitialised.
     */
    val binding: ViewVideoDecodeSelectBinding
    @JvmField
    var supportFragmentManager: FragmentManager? = null
    var valueCallback: ((Any?) -> Unit)? = null
    var videoSelectCallback: ((Any?) -> Unit)? = null
    var audioSelectCallback: ((Any?) -> Unit)? = null
    var subtitleSelectCallback: ((Any?) -> Unit)? = null
    var playSource: DecodeViewModel? = null
    var audioDecodeListener: DecodeListener? = null
    var videoStream: VideoStream
    var mediaFile: MediaFile
    var audioStream: AudioStream
    var audioStreams: List<AudioStream> = emptyList()
    var subtitleStreams: List<SubtitleStream>
    var subtitleStream: SubtitleStream
    var itemId: String? = null
    var mediaId: String? = null
    var itemType: String? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The callback runs before the new value is stored, so code inside it still reads the previous
     * subtitleStream from this view. subtitleStreams should be set before this call, because the
     * label's focusability is read from its size.
     */
    fun setSelectedSubtitle(subtitleStream: SubtitleStream) {
        Logger.log("selectSubtitle", "subtitle=" + JsonUtils.toJson(subtitleStream))
        this.subtitleSelectCallback?.invoke(subtitleStream)
        this.subtitleStream = subtitleStream
        this.binding.let {
            // A languageName of exactly "N/A" is shown as the localised und_subtitle string; any
            // other name is shown unchanged.
            it.tvSubtitle.text =
                if (subtitleStream.languageName == "N/A") this@VideoDecodeSelectView.getContext().getString(R.string.und_subtitle) else subtitleStream.languageName
            // The subtitle selector is only interactive when there is more than one subtitle to choose from
            val focusable = this@VideoDecodeSelectView.subtitleStreams.size > 1
            it.tvSubtitle.isFocusable = focusable
            it.tvSubtitle.isFocusableInTouchMode = focusable
            // For example, with three subtitle streams the label gets the drop-down icons and
            // btn_focus colour; with one or none it gets no icons and the text_tips colour.
            if (focusable) {
                it.tvSubtitle.selectedIconResId = R.mipmap.drop_down_selected
                it.tvSubtitle.applySelectedIcon()
                it.tvSubtitle.defaultIconResId = R.mipmap.drop_down_default
                it.tvSubtitle.applyDefaultIcon()
                it.tvSubtitle.updateTextColor(R.color.btn_focus)
                // Passing false runs the label's focus handler as if focus were lost, after the
                // icons and colour have been changed.
                it.tvSubtitle.onFocusChange(it.tvSubtitle, false)
            } else {
                // Resource id 0 is assigned to both icon slots in the non-focusable case.
                it.tvSubtitle.selectedIconResId = 0
                it.tvSubtitle.applySelectedIcon()
                it.tvSubtitle.defaultIconResId = 0
                it.tvSubtitle.applyDefaultIcon()
                it.tvSubtitle.updateTextColor(R.color.text_tips)
                it.tvSubtitle.onFocusChange(it.tvSubtitle, false)
            }
        }
    }

    /**
     * The dialog is shown first and then given the media file and a PlayInfoModel built from
     * mediaId and an Item whose guid is itemId; both ids may still be null.
     */
    fun showSubtitleDialog() {
        val playerSubtitleListDialog = PlayerSubtitleListDialog(getContext())
        playerSubtitleListDialog.show()
        playerSubtitleListDialog.setMediaFile(this.mediaFile)
        val item = Item(guid = this.itemId)
        playerSubtitleListDialog.setPlayInfoModel(
            PlayInfoModel(
                mediaGUID = this.mediaId,
                item = item
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers this view with the player manager while it is attached
        PlayerManager.getInstance().listener = ViewAttachCallback(0, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the listener that onAttachedToWindow set.
        PlayerManager.getInstance().listener = null
    }

    fun setSupportFragmentManager(supportFragmentManager: FragmentManager) {
        this.supportFragmentManager = supportFragmentManager
    }

    init {
        this.binding =
            ViewVideoDecodeSelectBinding.inflate(LayoutInflater.from(context), this, true)
        this.videoStream = VideoStream()
        this.mediaFile = MediaFile()
        this.audioStream = AudioStream()
        this.subtitleStreams = emptyList()
        this.subtitleStream = SubtitleStream()
        this.binding.let {
            // Audio clicks use index 0 and subtitle clicks use index 1.
            it.tvAudio.setOnClickListener(IndexClickListener(this@VideoDecodeSelectView, 0))
            it.tvSubtitle.setOnClickListener(IndexClickListener(this@VideoDecodeSelectView, 1))
        }
    }
}
