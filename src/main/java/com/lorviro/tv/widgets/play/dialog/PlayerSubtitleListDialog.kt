/*
 * Holds the media file and play info for a subtitle list panel. It sets the list's row height and
 * moves the list back to its first row whenever the language option gains focus. The property
 * setters are renamed for the JVM so that the explicit setMediaFile and setPlayInfoModel functions
 * don't clash with the generated setters of the same signature.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogPlayerSubtitleListBinding
import unnamed.EpisodeLocator

/**
 * Player subtitle list dialog.
 */
class PlayerSubtitleListDialog(context: Context) :
    BaseComponentDialog<DialogPlayerSubtitleListBinding>(context) {

    companion object{
        const val DEFAULT_INT = 0
    }
    /** The media whose subtitles the list shows, and the play info it was opened for. */
    @set:JvmName("mediaFileField")
    var mediaFile: MediaFile? = null
    @set:JvmName("playInfoModelField")
    var playInfoModel: PlayInfoModel? = null

    fun setMediaFile(mediaFile: MediaFile?) {
        this.mediaFile = mediaFile
    }

    fun setPlayInfoModel(playInfoModel: PlayInfoModel?) {
        this.playInfoModel = playInfoModel
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun shouldKeepBinding(): Boolean {
        return true
    }

    override fun initListeners() {
        binding.subtitleListView.setItemHeight(100.0f)

        // This only acts on gaining focus; losing focus leaves the list position as it was.
        binding.tvSelectLanguage.onTvFocusListener = {
            if (it) {
                binding.subtitleListView.setSelectedPosition(0)
            }
        }
        EpisodeLocator.setOnClick({
        }, binding.tvSelectLanguage)

        binding.subtitleListView.setOnItemViewClickedListener { _, _, _, _ ->
        }
    }
}
