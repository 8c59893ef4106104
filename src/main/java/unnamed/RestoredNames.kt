/*
 * Names that restored first-commit lines call, given to the classes of this tree that do that
 * work under other names.
 */
package unnamed

import com.lorviro.tv.bean.FnSettingConfig
import com.lorviro.tv.modules.more.FnSettingActivity

/** The FN settings cache (FnConfigCache): its settings object and its store. */
internal typealias AppStatus = FnConfigCache

internal val FnConfigCache.fnSettings: FnSettingConfig
    get() = fnSettingConfig

internal val FnConfigCache.prefs: KvStore
    get() = storage

internal fun KvStore.putValue(value: String, key: String): Boolean = putString(value, key)

internal fun FnSettingConfig.setP2pStatus(status: Boolean) {
    p2pStatus = status
}

internal fun FnSettingConfig.setNetPriority(priority: Int) {
    netPriority = priority
}

/** Refreshes the settings screen's switch and priority icons. */
internal fun FnSettingActivity.updateViews() = applyNetPriority()

/** A P2P tunnel service (BaseP2PService). */
internal typealias P2pServerSource = BaseP2PService

/** A read run under a cache entry's read lock (MultiActionCallback case 9). */
internal typealias ReadAction = NoArgCallback

/** A language row's tag and its row view (LanguageOptionHolder.value and .view). */
internal val LanguageOptionHolder.code: String
    get() = value

internal val LanguageOptionHolder.container: android.view.View
    get() = view

/**
 * The block that reconnects a P2P source in the holder's scope (kind 2 is the only one called).
 * Its body exists nowhere in the tree; written as ClickHandler's P2P branch does the same work
 * (`holder.scope.launch { holder.reconnectSource() }`): a guess from that twin.
 */
internal fun ServiceTask(holder: ServerSourceHolder, completion: Any?, kind: Int): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { holder.reconnectSource() }

/** The charset ActionDispatcher's device id hashes with (kotlin.text.Charsets.UTF_8). */
internal object CharsetHolder {
    @JvmField
    val charset: java.nio.charset.Charset = Charsets.UTF_8
}

/**
 * The list whose focus ActionDispatcher kind 13 restores once the filter hides: the movies grid
 * (a guess from that kind's use of MoviesListView.INITIAL_POSITION).
 */
internal val FilterFocusController.recyclerView: com.lorviro.trbox.widget.TrBoxRecyclerView
    get() = moviesList

/** The play repository a PlayerViewModel2 keeps. */
internal val PlayerViewModel2.repository: PlayRepository
    get() = mRepository

/** The player the trailer settings act on: the video tab's player. */
internal val TrailerFragment.trimVideo: com.lorviro.player.widget.view.TrimVideo?
    get() = (parentFragment as? VideoTabFragment)?.trimVideo

/** One FN network-priority row: the row, its priority and its check icon (as FnSettingFragment's triples). */
internal typealias NetPriorityOption = Triple<android.widget.LinearLayout, com.lorviro.tv.bean.FnNetPriority, com.lorviro.tv.widgets.IconView>

/** androidx DrawableCompat, under the names AppUtils's drawable helpers call it by. */
internal typealias DrawableTintCompatBase = androidx.core.graphics.drawable.DrawableCompat

internal typealias DrawableLayoutCompatApi23 = androidx.core.graphics.drawable.DrawableCompat

/** androidx's wrapped-drawable interface (its wrapper classes are package-private). */
internal typealias WrapperDrawable = androidx.core.graphics.drawable.WrappedDrawable

internal typealias CompatDrawableWrapper = androidx.core.graphics.drawable.WrappedDrawable

/** The view binding of a dialog or fragment (its binding). */
internal fun <VB : androidx.viewbinding.ViewBinding> com.lorviro.tv.base.BaseComponentDialog<VB>.getRequireBinding(): VB = binding

internal fun <VB : androidx.viewbinding.ViewBinding> BaseFragment<VB>.getRequireBinding(): VB = binding

/** The login screen's account tab. */
internal val com.lorviro.tv.modules.login.LoginActivity.accountFragment: LoginAccountFragment?
    get() = accountTabFragment

/** The shared playback state (AppState2.playbackState()). */
internal fun AppUtils.playbackState(): PlaybackState = AppState2.playbackState()

/**
 * The seamless-switch block PlayerViewModel.tryStartSeamlessSwitch launches: the direct-link
 * refresh (playLinkContinuation) with the snapshot it took (a switch starts only with a media
 * player; with no play URI there is no link to refresh).
 */
internal fun PlayLinkContinuation(
    model: com.lorviro.tv.modules.media.player.PlayerViewModel,
    info: com.lorviro.base.entity.play.PlayInfoModel,
    cacheSnapshot: FnCacheRequestSnapshot?,
    isFnMov: Boolean,
    qualitySnapshot: com.lorviro.base.entity.play.PlayQualityModel,
    audioIndex: Int?,
    video: com.lorviro.player.widget.view.TrimVideo,
    mediaPlayer: tv.danmaku.ijk.media.player.IMediaPlayer?,
    playUri: android.net.Uri?,
    fnMovCacheKey: String?,
    tracker: LinkManager,
    streamInfo: com.lorviro.base.entity.play.StreamInfoModel?,
    currentQuality: com.lorviro.base.entity.play.PlayQualityModel,
    generation: Long,
    playerState: Globals,
    token: Any,
    playGeneration: Int,
    fnCacheConnectionKey: String?,
    completion: Any?,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    if (mediaPlayer != null && playUri != null) {
        model.playLinkContinuation(
            info, cacheSnapshot, isFnMov, qualitySnapshot, audioIndex, video, mediaPlayer, playUri,
            fnMovCacheKey.orEmpty(), tracker, streamInfo, currentQuality, generation, playerState, token,
            playGeneration, fnCacheConnectionKey.orEmpty()
        )
    }
}
