/*
 * Ids of ActionCallback kept out of the build: 11 (saves the account name through
 * AppRepositories.userInfo(), which exists nowhere, nor a saveUserInfo), 12 (the subtitle list's
 * delete result over SubtitleFragment members and a play session, AppUtils.playSession,
 * SubtitleStream.isExternalSubtitle/isDefaultSubtitle and EventBus2.subtitleChannel, none in the
 * tree) and 13 (the decoder switch over DecoderSwitchRequest, HardwareDecodingChangedEvent and
 * EventBus2.decoderChannel, which exist nowhere); nothing of the app builds these ids. And the
 * first commit's id 3 whole: it also launched CoroutineAction kind 8 on an IO scope, a merged task
 * that exists nowhere; the built id 3 does the rest. Kept out of the build (see the README).
 */
package unnamed

import com.lorviro.tv.databinding.FragmentSubtitleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several jobs picked by id. obj and v are the two values given at construction, obj1
 * is the value the callback is later invoked with, and each id casts all three to its own types.
 * Ids other than 3, 11, 12 and 13 do nothing.
 */
class ActionCallback(val obj: Any?, val v: Any?, val id: Int) : (Any?) -> Unit {

    override fun invoke(obj1: Any?) {
        when (id) {
            // Id 3: obj is the uploader and v the buffer. The coroutine is launched on an IO scope
            // and returns at once, so the isComplete check below may run before the coroutine has
            // done any work.
            3 -> {
                obj as LogUploader
                val vg =
                    v as LogBuffer
                val convertMsg = obj1 as String?
                CoroutineScope(Dispatchers.IO).launch(block = CoroutineAction(vg, obj, null, 8))
                // An incomplete buffer schedules another batch through UploadBatcher; a complete
                // one ends here.
                if (!vg.isComplete()) {
                    UploadBatcher.schedule()
                }
            }

            // Id 11: obj is the new account name, which may be null, and v is the action to run
            // afterwards.
            11 -> {
                val account = obj as String?
                val gp =
                    v as () -> Unit
                val userInfo = AppRepositories.userInfo().getUserInfo()
                // With no stored user nothing is saved, yet the completion action below still
                // runs.
                if (userInfo != null) {
                    // Only the third property is replaced, the rest are kept
                    val updated = userInfo.copy(userInfo.component1(), userInfo.component2(), account)
                    AppRepositories.userInfo().saveUserInfo(updated)
                }
                gp.invoke()
            }

            // Id 12: obj is the subtitle fragment, v is the subtitle just deleted, and the Boolean
            // argument tells whether the delete succeeded.
            12 -> {
                obj as SubtitleFragment
                val v17 =
                    v as SubtitleStream
                if (obj1 as Boolean) {
                    (obj.getBinding() as FragmentSubtitleBinding).lvSelect.removeItem(v17)

                    // The session's copy is found by guid, not by identity, so the removal also
                    // works on a different object that describes the same subtitle.
                    val item =
                        AppUtils.playSession().subtitles.firstOrNull { item: SubtitleStream ->
                            item.guid == v17.guid
                        }
                    if (item != null) {
                        AppUtils.playSession().subtitles.remove(item)
                    }
                    val trackItemEntity6 =
                        obj.subtitleList()
                            .firstOrNull { item2: SubtitleStream -> item2.isExternalSubtitle }
                    // When no external subtitle is left in the fragment's list, the first entry
                    // marked isTitle is removed from both the list view and the session too.
                    if (trackItemEntity6 == null) {
                        val stream8 =
                            obj.subtitleList()
                                .firstOrNull { item3: SubtitleStream -> item3.isTitle }
                        if (stream8 != null) {
                            (obj.getBinding() as FragmentSubtitleBinding).lvSelect.removeItem(stream8)
                            AppUtils.playSession().subtitles.remove(stream8)
                        }
                    }

                    // The deleted subtitle was the selected one: pick a replacement
                    if (v17.guid == (obj.selectedSubtitle as SubtitleStream?)?.guid && v17.guid != null) {
                        // Clearing first means that if no replacement is found below,
                        // selectedSubtitle stays null and the subtitle is closed. The check above
                        // also needs a non-null guid, so two null guids never count as a match.
                        obj.selectedSubtitle = null
                        val j6 = AppUtils.playSession().playInfo
                        if (j6 != null) {
                            // Replacement order is the subtitle whose guid equals
                            // playInfo.subtitleGUID, else the first default one. A null or empty
                            // subtitleGUID goes straight to the default, and with no playInfo
                            // nothing is picked. Example: subtitleGUID "b" present in the list
                            // selects "b"; if "b" is missing, the default is selected.
                            val convertMsg3: String? = j6.subtitleGUID
                            if (convertMsg3 != null && convertMsg3.isNotEmpty()) {
                                val trackItemEntity7 = obj.subtitleList()
                                    .firstOrNull { item5: SubtitleStream -> item5.guid == j6.subtitleGUID }
                                if (trackItemEntity7 != null) {
                                    obj.selectedSubtitle = trackItemEntity7
                                } else {
                                    val defaultStream = obj.subtitleList()
                                        .firstOrNull { item6: SubtitleStream -> item6.isDefaultSubtitle }
                                    if (defaultStream != null) {
                                        obj.selectedSubtitle = defaultStream
                                    }
                                }
                            } else {
                                val defaultStream = obj.subtitleList()
                                    .firstOrNull { item6: SubtitleStream -> item6.isDefaultSubtitle }
                                if (defaultStream != null) {
                                    obj.selectedSubtitle = defaultStream
                                }
                            }
                        }
                        if (obj.selectedSubtitle == null) {
                            obj.closeSubtitle()
                        } else {
                            val str4: String = obj.getString(R.string.subtitle_file_was_deleted_auto_switched)
                            BaseEventFragment.showToast(str4)
                            obj.autoSwitched = true
                            EventBus2.subtitleChannel().switchSubtitle(
                                obj.selectedSubtitle!! as SubtitleStream
                            )
                        }
                    }
                    // Refresh runs after every successful delete, whether or not the selection
                    // changed.
                    obj.refresh()
                } else {
                    // A failed delete only shows a toast; the list view and the session stay
                    // untouched.
                    val str5: String = obj.getString(R.string.delete_subtitle_fail)
                    BaseEventFragment.showToast(str5)
                }
            }

            // Id 13: obj is the decoder switch request, v is the player view used only for its
            // context, and the Boolean argument tells whether the switch worked.
            13 -> {
                obj as DecoderSwitchRequest
                val hardwareDecodingEvent2 =
                    v as TrimPlayerView
                val b10: Boolean = (obj1 as Boolean)
                // The changed event is posted first in both outcomes, carrying the requested mode
                // and the result.
                EventBus2.decoderChannel().post(HardwareDecodingChangedEvent(obj.hardware, b10))
                val convertMsg2: String = if (b10) {
                    val q = StringUtils.playRecordStore()
                    // On success the stored play entity, when there is one, records decoder 0 for
                    // hardware or 1 for software and is saved.
                    q.videoPlayEntity?.run {
                        decoder = if (obj.hardware) 0 else 1
                        q.savePlayEntity(this)
                    }
                    if (obj.hardware) {
                        hardwareDecodingEvent2.getContext().getString(R.string.switch_hard_decoding_success)
                    } else {
                        hardwareDecodingEvent2.getContext().getString(R.string.switch_soft_decoding_success)
                    }
                } else if (obj.hardware) {
                    hardwareDecodingEvent2.getContext().getString(R.string.switch_hard_decoding_fail)
                } else {
                    hardwareDecodingEvent2.getContext().getString(R.string.switch_soft_decoding_fail)
                }
                // One of four messages (success or failure, hardware or software) is toasted in
                // every case.
                ToastUtil.show(convertMsg2, false)
            }

        }
    }
}
