/*
 * Handles the two steps of switching to an external subtitle: kind 0 takes the downloaded file and
 * hands it to the player, and kind 1 takes the player's load result and updates the fragment. The
 * kind 0 instance creates the kind 1 instance with the two streams swapped, so in kind 1
 * currentStream is the stream being loaded. The missing-file, failed and success paths each clear
 * the fragment's externalLoading and the global loading flag.
 */
package unnamed

import android.widget.Toast
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.tv.R
import java.io.File

/** Kind 0 receives the downloaded subtitle file, kind 1 the player's external subtitle state. */
class SubtitleSelectCallback(
    val owner: SubtitleFragment,
    val currentStream: SubtitleStream,
    val newStream: SubtitleStream,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val subFile = arg as File?
                owner.listTile?.relayout()
                // A null or missing file stops here: the loading flags are cleared, the new stream
                // loses its oneself-handle flag, and a toast reports the problem.
                if (subFile?.exists() == true) {
                    AppLogger.log("setExternalSubtitle", "file is exist")
                    // This only runs when a current player exists, and the stream's guid and
                    // language are passed as text.
                    SubtitleFragment.currentVideo()?.let { player ->
                        loadExternalSubtitle(
                            player = player,
                            path = subFile.absolutePath,
                            subIndex = newStream.guid.toString(),
                            subLanguage = newStream.language.toString(),
                            onState = SubtitleSelectCallback(owner, newStream, currentStream, 1)
                        )
                    }
                } else {
                    owner.externalLoading = false
                    newStream.setOneselfHandle(false)
                    AppGlobals.getInstance().loading = false
                    AppLogger.log("setExternalSubtitle", "file is not exist")
                    showToast(owner.getString(R.string.subtitle_file_does_not_exist))
                }
            }
            else -> {
                // Kind 1 expects a SubtitleState, and states other than failure and success are
                // only logged.
                val state = arg as SubtitleState
                AppLogger.log("setExternalSubtitle", "state=$state")
                when (state) {
                    SubtitleState.IJK_MSG_EXTERNAL_SUBTITLE_FAILED -> {
                        owner.externalLoading = false
                        AppGlobals.getInstance().loading = false
                        // The unsupported-file toast appears only when the stream is flagged as
                        // oneself-handled, and the flag is cleared either way, so the toast shows
                        // at most once.
                        if (currentStream.isOneselfHandle) {
                            showToast(owner.getString(R.string.subtitle_file_not_support))
                        }
                        currentStream.setOneselfHandle(false)
                    }
                    SubtitleState.IJK_EXTERNAL_SUBTITLE_SUCCESS -> {
                        owner.externalLoading = false
                        AppGlobals.getInstance().loading = false
                        AppLogger.log(
                            "setExternalSubtitle",
                            "addExternSubtitle success"
                        )
                        AppLogger.log(
                            "setExternalSubtitle",
                            "currentTitle=${(owner.currentSubtitle as SubtitleStream?)?.title}, newTitle=${newStream.title}"
                        )
                        val ctx = owner.context
                        // The switching toast needs both an attached context and the flag, and the
                        // flag is cleared only inside this branch.
                        if (ctx != null && currentStream.isOneselfHandle) {
                            Toaster.show(
                                ctx.getString(
                                    R.string.switching_episode_subtitle,
                                    "${newStream.languageName} ${newStream.format}"
                                ),
                                positionCenter = true
                            )
                            currentStream.setOneselfHandle(false)
                        }
                        SubtitleFragment.currentVideo()?.let { player ->
                            player.subtitleController?.openSubTitle()
                        }
                        // After the subtitle track is opened, the loaded stream becomes the
                        // fragment's current subtitle. The configured margin is then converted
                        // from dp to pixels for the player, the list selection moves to the
                        // stream, and a change event is posted.
                        owner.currentSubtitle = currentStream
                        CommonUtils.getInstance()
                        val subtitleMargin = AppContainer.getInstance().config.subtitleMargin
                        SubtitleFragment.currentVideo()?.let { player ->
                            player.subtitleController.setLinesMarginV(
                                VideoUtil.dip2px(
                                    appContext(),
                                    subtitleMargin
                                )
                            )
                        }
                        owner.binding.lvSelect
                            .setSelectItem(currentStream)
                        SubtitleEvents.getInstance().post(currentStream)
                    }
                    else -> Unit
                }
            }
        }
        // The return value is always Unit, so callers see results only through these side effects.
        return Unit
    }
}

private fun SubtitleStream.setOneselfHandle(value: Boolean) {
    isOneselfHandle = value
}

private fun showToast(text: String) = BaseEventFragment.showToast(text)

/** Loads the file into the player (KeyUtils.bindSubtitle); [onState] gets each SubtitleState. */
private fun loadExternalSubtitle(
    player: com.lorviro.player.widget.view.TrimVideo,
    path: String,
    subIndex: String,
    subLanguage: String,
    onState: (Any?) -> Any
) = KeyUtils.bindSubtitle(player, path, subIndex, subLanguage, onState)

/**
 * Shows a short toast whose text can be centred.
 */
private object Toaster {
    fun show(text: String, positionCenter: Boolean) = ToastUtil.show(Toast.LENGTH_SHORT, text, positionCenter)
}

/** Tells the player's state bus which subtitle is now shown. */
private object SubtitleEvents {
    fun getInstance() = this

    /**
     * Wraps the stream in a SubtitleChangedEvent and posts it on PlayerEventBus's state channel.
     */
    fun post(stream: SubtitleStream) = PlayerEventBus.state().post(SubtitleChangedEvent(stream))
}
