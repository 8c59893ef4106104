/*
 * Routes one-argument callbacks to many screens, view models and services through a single invoke
 * that switches on caseId, casting the stored target and the incoming input to the types that case
 * expects. Most cases update a view or view model from a network response or a toggle, then start
 * coroutine work on the owner's scope or post an event. A few return values instead of Unit: path
 * prefix tests, equality and filter predicates, the result of an action run under a lock, and a
 * formatted query value. The target is fixed at construction and never replaced, so each instance
 * serves exactly one case.
 */
package unnamed

import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.interceptor.SignerInterceptor
import com.welririx.libstyle.frosted.SharedFrostedGlassLayout
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.detail.SearchSubtitleModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FnSettingConfig
import com.lorviro.tv.bean.PlayListViewTypeModel
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.EpisodeListViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.PlayerInfoView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl

/**
 * caseId selects the branch of invoke, and target must be of the type that branch casts to, or the
 * cast throws ClassCastException.
 *
 * The cases that nothing constructs and that need members the tree lacks stand in the kept-out
 * MultiActionCallbackUnused.kt.
 */
class MultiActionCallback(
    @JvmField
    val caseId: Int,
    @JvmField
    val target: Any?
) : Callback3 {

    /**
     * Binds case 19, keeping the option list as target; the fragment argument is not stored.
     */
    constructor(
        fragment: PlaySettingFragment,
        list: List<LanguageOptionHolder>
    ) : this(19, list)

    /**
     * Returns Unit for most cases; cases 7, 10 and 12 return a Boolean, cases 8 and 9 return
     * whatever the wrapped action returns, and case 27 returns the formatted query value; any
     * caseId without its own branch goes to the else branch.
     */
    override operator fun invoke(input: Any?): Any? {
        // Empty default that case 28 hands to its callback when no subtitles arrive and that the
        // else branch uses when the response has no data.
        var results: List<*> = emptyList<Any?>()
        // Stored as the playlist view type whenever card view is off, in cases 4 and 5.
        val buttonType = "button"
        when (caseId) {
            2 -> {
                val holder = target as ServerSourceHolder
                val response = input as BaseResponse<*>
                // connectInfo is assigned before the coroutine is launched, so it is already in
                // place when that coroutine starts.
                holder.connectInfo = response.data as FnConnectInfoModel?
                CoroutineLauncher.launch(holder.scope, null, MultiCaseSuspendLambda(response, holder, null, 7), 3)
                return Unit
            }

            6 -> {
                (target as Ref.LongRef).element = input as Long
                return Unit
            }

            7 -> {
                val prefix = target as String
                val path = input as String
                // Adding the slash keeps a sibling path from matching: with prefix "/a", "/a/b"
                // passes but "/ab" does not.
                return StringUtils.startsWith(path, prefix + "/", false)
            }

            8 -> {
                val writeAction = target as NoArgCallback
                val entry = input as LockPair
                val mutationLock = entry.mutex
                val rwLock = entry.rwLock
                // The caller must already hold the task mutation mutex on this thread before any
                // write.
                if (!mutationLock.isHeldByCurrentThread) {
                    throw IllegalStateException("Media changes require the task mutation lock")
                }
                // A ReentrantReadWriteLock cannot upgrade a held read lock to its write lock;
                // asking for the write lock while reading would block forever, so this fails fast
                // instead.
                if (rwLock.readHoldCount != 0) {
                    throw IllegalStateException("A cache read cannot upgrade to a data write")
                }
                val guard = CacheLocks
                val lock = rwLock.writeLock()
                lock.lock()
                try {
                    return writeAction.invoke()
                } finally {
                    // Released in finally so the write lock is freed even when the action throws.
                    lock.unlock()
                }
            }

            9 -> {
                val readAction = target as ReadAction
                val entry = input as LockPair
                val lock = entry.rwLock.readLock()
                // The read lock is held only while the action runs and is released in finally,
                // even on an exception.
                lock.lock()
                try {
                    return readAction.invoke()
                } finally {
                    lock.unlock()
                }
            }

            10 -> {
                val span = target as FnCacheWrittenSpan
                val other = input as FnCacheWrittenSpan
                // Two spans count as equal exactly when their blockIndex values match; no other
                // field is compared.
                return if (other.blockIndex != span.blockIndex) false else true
            }

            11 -> {
                val fragment = target as FnSettingFragment
                input as View
                val prefs = AppStatus.prefs
                // Saves the opposite of the switch's state as read here; the branch below reads
                // the switch again after refreshSettings has run.
                val p2pEnabled = !fragment.binding.scP2p.isChecked
                val config: FnSettingConfig = AppStatus.fnSettingConfig
                config.p2pStatus = p2pEnabled
                val json = JsonUtils.toJson(config)
                val settingsPrefs = AppStatus.prefs
                // Written to preferences before refreshSettings, so the refresh runs after the new
                // config is stored.
                settingsPrefs.putValue(json!!, "FN_SETTING_KEY")
                fragment.refreshSettings()
                if (fragment.binding.scP2p.isChecked) {
                    val sharedState = ServerSourceHolder.sharedState
                    // Switch checked after refresh: connecting is turned off on the shared
                    // instance.
                    AppUtils.getSharedInstance().setConnectEnabled(false)
                } else {
                    val sharedState = ServerSourceHolder.sharedState
                    val holder = AppUtils.getSharedInstance()
                    // The background task is only started when the shared instance's connector is
                    // an FnP2pConnector; otherwise nothing further happens.
                    if (holder.connector is P2pServerSource) {
                        CoroutineLauncher.launch(holder.scope, null, ServiceTask(holder, null, 2), 3)
                    }
                }
                return Unit
            }

            12 -> {
                val set = target as Set<*>
                val model = input as MediaAlbumModel
                // Keeps an album only if its guid is non-null and not already in the set; a model
                // with guid "x" is dropped when the set contains "x".
                return if (model.guid == null || ListUtils.contains(set, model.guid)) false else true
            }

            13 -> {
                val callback = target as ResultCallback
                val response = input as BaseResponse<*>
                var info: UpdateAppInfo? = null
                if (response.data != null) {
                    val data = response.data as UpdateAppInfo?
                    if (data != null) {
                        // The callback receives a copy rather than the response's own object.
                        info = data.copy()
                    }
                    callback.onResult(info)
                } else {
                    // A response without data reports null to the callback.
                    callback.onResult(null)
                }
                return Unit
            }

            19 -> {
                // Shows only the language options the server supports.
                val options = target as List<LanguageOptionHolder>
                val model = input as ServerInfoModel?
                if (model != null) {
                    val supportedLanguages = model.supportedLanguages
                    if (supportedLanguages != null) {
                        for (option in options) {
                            val code = option.code
                            val container = option.container
                            // Options with an empty code are always shown, regardless of the
                            // server's list.
                            if (code != "") {
                                var found = false
                                // An empty supported list leaves found false, so every option with
                                // a code is hidden.
                                if (supportedLanguages.isNotEmpty()) {
                                    for (language in supportedLanguages) {
                                        if (
                                            PlaySettingFragment.normalizeLanguageTag(language) ==
                                            PlaySettingFragment.normalizeLanguageTag(option.code)
                                        ) {
                                            found = true
                                            break
                                        }
                                    }
                                }
                                if (!found) {
                                    AppUtils.hideView(container)
                                    continue
                                }
                            }
                            AppUtils.showView(container)
                        }
                    }
                }
                return Unit
            }

            20 -> {
                val activity = target as PlayerActivity
                val stream = input as SubtitleStream?
                if (stream != null) {
                    val store = SubtitleRepository.LOCK
                    // Registers the new stream with a callback bound to this activity before it is
                    // added to the list.
                    AppState.get().observe(stream, CallbackTask(activity, stream, 8))
                    val marker = Globals.marker
                    val subtitles = AppState2.current().subtitles
                    val size = subtitles.size
                    var index = 0
                    var titleStream: SubtitleStream? = null
                    while (index < size) {
                        val item = subtitles[index]
                        index++
                        if ((item as SubtitleStream).isTitle) {
                            titleStream = item
                            break
                        }
                    }
                    // The list needs a title entry before the first subtitle is added.
                    if (titleStream == null) {
                        val title = SubtitleStream(isTitle = true)
                        val titleMarker = Globals.marker
                        AppState2.current().subtitles.add(title)
                    }
                    val addMarker = Globals.marker
                    // The stream is appended after any title entry that was just added, then made
                    // the selected one.
                    AppState2.current().subtitles.add(stream)
                    AppState2.current().selectSubtitle(stream)
                    PlayerEventBus.state().post(SubtitleUpdateEvent)
                    // Announces the addition before the player view model switches to the new
                    // subtitle.
                    activity.viewModel.switchSubtitle(stream)
                    return Unit
                }
                return Unit
            }
            22 -> {
                val dialog = target as PlayerSubtitleListDialog
                val selected = input as Boolean
                val marker = PlayerSubtitleListDialog.Companion
                // The selected state uses the title color, otherwise the prose color.
                val color = if (selected) {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_title_fix)
                } else {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_prose)
                }
                val tvSelectLanguage = dialog.binding.tvSelectLanguage
                tvSelectLanguage.setTextColor(color)
                // postInvalidate requests a redraw and may be called from any thread.
                tvSelectLanguage.postInvalidate()
                return Unit
            }

            26 -> {
                val layout = target as SharedFrostedGlassLayout
                val rect = input as RectF
                val unsetIndex = -1
                // The rectangle is added to the existing clip path, so successive calls accumulate
                // shapes rather than replacing earlier ones.
                layout.clipPath.addRoundRect(
                    rect,
                    layout.frostedCornerRadius,
                    layout.frostedCornerRadius,
                    Path.Direction.CW
                )
                return Unit
            }

            else -> {
                val model = target as TeleplayViewModel
                val response = input as BaseResponse<*>
                val data = response.data as List<*>?
                val list = data ?: results
                CoroutineLauncher.launch(model.viewModelScope) { emitEpisodes(model, list) }
                return Unit
            }
        }
    }
}
