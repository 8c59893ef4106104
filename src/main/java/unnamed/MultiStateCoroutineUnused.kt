/*
 * Branches moved out of MultiStateCoroutine, with the first commit's dispatch lines for them: no
 * code of the app, nor of the first commit, constructs MultiStateCoroutine with these case ids (the
 * built code constructs 2 from BaseVMActivity, 25 from SubtitleAddResponseHandler, and 28 and 29
 * from PlayerCommandListener; the first commit's LambdaDispatcher2 constructed 8 and 22, which stay
 * in the class), and they name members the screens and view models do not have. Kept out of the
 * build (see the README).
 */
package unnamed

import android.os.Build
import android.text.Editable
import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.entity.login.LoginCodeModel
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.base.entity.params.ItemTags
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.base.entity.play.AuthDirListModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.search.component.KeyboardView
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MediaLibraryListViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.lorviro.tv.ui.detail.viewmodel.MoviesViewModel as DetailMoviesViewModel

/**
 * Runs one private block per case id, and each block casts receiver and argument to the types it
 * needs, so a creator must fill them exactly as the chosen case reads them or the first cast
 * throws a ClassCastException. The value passed to run is handed on, but no block reads it.
 */
@Suppress("UNCHECKED_CAST")
internal class MultiStateCoroutineUnused(
    private val caseId: Int,
    private val receiver: Any?,
    private val argument: Any?
) {

    /**
     * Dispatches on caseId. Ids without a branch here, such as 1, 2, 5, 8, 15, 21, 22 and 25,
     * return null without touching receiver or argument.
     */
    suspend fun run(value: Any?): Any? {
        return when (caseId) {
            0 -> runAccountToken(value)
            3 -> runCollectAndEmit(value)
            4 -> runFlowChain(value)
            6 -> runConnectToken(value)
            7 -> runConnectDevice(value)
            9 -> runConnectType(value)
            10 -> runDirectoryList(value)
            11 -> runAlbumParams(value)
            12 -> runHomeSection(value)
            13 -> runKeyboardText(value)
            14 -> runKeyboardEdit(value)
            16 -> runLoginCollect(value)
            17 -> runLoginCode(value)
            18 -> runLoginToken(value)
            19 -> runMediaLibrary(value)
            20 -> runMoviesList(value)
            23 -> runMediaItem(value)
            24 -> runMediaStreamInfo(value)
            26 -> runNsdService(value)
            27 -> runPersonDetail(value)
            else -> null
        }
    }

    // Collects the token login flow forever; never returns normally.
    private suspend fun runAccountToken(ignored: Any?): Any {
        val activity = receiver as AccountManagerActivity
        // The token is force-unwrapped below, so a user with a null token throws a
        // NullPointerException before any login request starts.
        val user = argument as UserInfoModel
        (activity.viewModel as LoginViewModel).loginWithToken(user.token!!)
            .collect { result -> activity.handleTokenLogin(result) }
    }

    /**
     * Here the argument is the source and the receiver is the producer scope it is collected into,
     * the reverse of the slots most other blocks use.
     */
    private suspend fun runCollectAndEmit(ignored: Any?): Any {
        (argument as ProducerFlow).collectTo(receiver as ProducerScope<Any?>)
        return Unit
    }

    /**
     * The upstream of the operator is collected straight into the receiver collector, so each
     * upstream value reaches it unchanged.
     */
    private suspend fun runFlowChain(ignored: Any?): Any {
        (argument as FlowOperator).upstream.collect(receiver as FlowCollector<Any?>)
        return Unit
    }

    // Collects the token login flow forever; never returns normally.
    private suspend fun runConnectToken(ignored: Any?): Any {
        // The same null-token rule as runAccountToken holds here, and each login result is handled
        // together with this user.
        val user = argument as UserInfoModel
        val activity = receiver as ConnectDeviceActivity
        (activity.viewModel as LoginViewModel).loginWithToken(user.token!!)
            .collect { result -> activity.handleTokenLogin(user, result) }
    }

    private suspend fun runConnectDevice(ignored: Any?): Any {
        val activity = argument as ConnectDeviceActivity
        val server = receiver as VideoServerModel
        // An enabled server is connected after a delay; a disabled one only opens the failure
        // dialog.
        if (server.enable) {
            activity.connectAfterDelay(server)
        } else {
            activity.showConnectFailDialog(server)
        }
        return Unit
    }

    private suspend fun runConnectType(ignored: Any?): Any {
        val service = argument as ConnectService
        val target = receiver as ConnectionTarget
        // A null host becomes an empty string, so the checks below never see null.
        val host = target.host ?: ""
        val type = when {
            NetUtils.isLanAddress(host) -> ConnectType.LAN
            service.isP2p() || host == "127.0.0.1" -> ConnectType.P2P
            service.isRelay(target) -> ConnectType.RELAY
            NetUtils.isReachable(host) -> ConnectType.LAN
            else -> ConnectType.WLAN
        }
        LogUtil.d("ConnectService", "updateConnectType--->$type")
        // The field is set before the Main-dispatcher notification, and withContext suspends until
        // onConnectTypeChanged returns, so this block ends only after listeners have run.
        service.connectType = type
        withContext(Dispatchers.Main) {
            service.onConnectTypeChanged(type)
        }
        return Unit
    }

    private suspend fun runDirectoryList(ignored: Any?): Any {
        val model = argument as DirectoryListViewModel
        val scope = receiver as CoroutineScope
        // Both loads start at once in the receiver scope, and awaitAll returns their results in
        // argument order, whichever finishes first. If either load fails, that failure ends this
        // block.
        val results = awaitAll(
            scope.async { model.loadSortState() },
            scope.async { model.loadViewState() }
        )
        val sort = results[0]
        val viewMode = results[1].viewMode
        // Sort type and column come from the first result and only the view mode from the second;
        // runMediaLibrary takes them the other way round.
        val state = SortState(sort.sortType, sort.sortBy, viewMode)
        // The sort is saved before the state is emitted, so collectors of mutableFolders never see
        // a state that is not yet saved.
        model.saveSort(state.sortBy, state.sortType)
        model.mutableFolders.emit(state)
        return Unit
    }

    private suspend fun runAlbumParams(ignored: Any?): Any? {
        val album = argument as MediaAlbumModel
        // Suspends until a callback resumes. Success yields the pair of album and data, and
        // failure yields null instead of throwing. The request asks for page 1 of 22 items of the
        // five listed types, newest create_time first.
        return suspendCancellableCoroutine { cont ->
            val params = ItemReqParams(
                parentId = album.guid,
                itemTags = ItemTags(
                    type = listOf("Directory", "Movie", "Video", "TV", "LiveChannel")
                ),
                sortBy = "create_time",
                sortType = "DESC",
                page = 1,
                PageNum = 22
            )
            MediaRequests.getItemList(
                params,
                onSuccess = { data -> cont.resume(album to data) },
                onFail = { cont.resume(null) }
            )
        }
    }

    private suspend fun runHomeSection(ignored: Any?): Any {
        val model = argument as HomeViewModel
        val sections = model.mutableSections
        // loadSections finishes before the emit, so each run sends one complete result.
        sections.emit(model.loadSections())
        return Unit
    }

    private suspend fun runKeyboardText(ignored: Any?): Any {
        val keyboard = receiver as KeyboardView
        keyboard.historyState.emit(argument as String)
        return Unit
    }

    private suspend fun runKeyboardEdit(ignored: Any?): Any {
        val keyboard = receiver as KeyboardView
        keyboard.debouncedSearch.emit((argument as Editable?).toString())
        return Unit
    }

    // Collects the QR result flow forever; never returns normally.
    private suspend fun runLoginCollect(ignored: Any?): Any {
        val activity = argument as LoginActivity
        // The receiver scope is passed along to every handleQrResult call.
        val scope = receiver as CoroutineScope
        (activity.viewModel as LoginViewModel).qrResultView
            .collect { state -> activity.handleQrResult(scope, state) }
    }

    private suspend fun runLoginCode(ignored: Any?): Any {
        val response = receiver as BaseResponse<*>
        val viewModel = argument as LoginViewModel
        // A null body, a null code and a blank code all take the else branch and emit true to
        // loginCodeFailed.
        val code = (response.data as LoginCodeModel?)?.code
        if (!code.isNullOrBlank()) {
            viewModel.currentUsername = (response.data as LoginCodeModel?)?.code.toString()
            // With no current server the name is an empty string, and the link is still built.
            val serverName = AppContainer.get().current()?.realServerName ?: ""
            val link = DeepLink()
            // fillLoginLink must run before the link's path and params are read below.
            viewModel.fillLoginLink(link, serverName)
            val context = MyApplication.appContext
            val builder = StringBuilder(
                "fn://" + context.packageName + "/" + link.path + "?platform=AndroidTV&osver=" +
                    Build.VERSION.SDK_INT + "&clientName=" + context.getString(R.string.fn_tv)
            )
            // Each parameter set on the link is appended after the fixed ones as key=value behind
            // an ampersand, in the map's iteration order, with no encoding of keys or values.
            link.params.forEach { key, value -> builder.append("&").append(key).append("=").append(value) }
            val url = builder.toString()
            // The link is encoded to UTF-8 bytes, and the full byte count goes with them to the
            // encoder, whose result is emitted as the QR content.
            val bytes = url.toByteArray(Charsets.UTF_8)
            viewModel.qrContent.emit(TextEncoder.DEFAULT.encode(bytes, bytes.size))
        } else {
            viewModel.loginCodeFailed.emit(true)
        }
        return Unit
    }

    private suspend fun runLoginToken(ignored: Any?): Any {
        (receiver as LoginViewModel).statusResult.emit(argument as String)
        return Unit
    }

    private suspend fun runMediaLibrary(ignored: Any?): Any {
        val model = argument as MediaLibraryListViewModel
        val scope = receiver as CoroutineScope
        val results = awaitAll(
            scope.async { model.loadViewState() },
            scope.async { model.loadSortState() }
        )
        // Here the view mode comes from the first result and order and column from the second, the
        // reverse of runDirectoryList.
        val viewMode = results[0].viewMode
        val sort = results[1]
        val state = SortState(sort.sortType, sort.sortBy, viewMode)
        val album = model.album
        // The column is forced to sort_title only when the album exists, is not IPTV and is not
        // tiled. A null album and an IPTV album both keep the loaded column.
        if (album == null || !album.isIptv) {
            val currentAlbum = model.album
            if (currentAlbum != null && !currentAlbum.isTiled) {
                state.sortBy = "sort_title"
            }
        }
        // The state is applied, then saved, then emitted, so the applied, saved and shown states
        // match.
        model.applySort(state)
        model.saveSort(state.sortBy, state.sortType)
        model.sortStateFlow.emit(state)
        return Unit
    }

    private suspend fun runMoviesList(ignored: Any?): Any {
        (receiver as MoviesViewModel).mutableEmpty.emit(argument as List<*>)
        return Unit
    }

    private suspend fun runMediaItem(ignored: Any?): Any {
        val response = receiver as BaseResponse<*>
        // A response without a media item returns Unit and emits nothing.
        val mediaItem = response.data as MediaItemModel? ?: return Unit
        (argument as MoviesViewModel).mutableError.emit(mediaItem)
        return Unit
    }

    private suspend fun runMediaStreamInfo(ignored: Any?): Any {
        val response = receiver as BaseResponse<*>
        val mediaInfo = response.data as MediaStreamInfoModel? ?: return Unit
        val model = argument as DetailMoviesViewModel
        val audioStreams = mediaInfo.audioStreams
        // Each audio and subtitle stream gets a language name from its own language field before
        // the info is stored and emitted.
        audioStreams?.forEach { stream -> stream.languageName { stream.language } }
        val subtitleStreams = mediaInfo.subtitleStreams
        subtitleStreams?.forEach { stream -> stream.languageName { stream.language } }
        // mediaFile is assigned before the flow emits, so code reading the field after an emission
        // sees the same object.
        model.mediaFile = mediaInfo
        model.mediaStreamFlow.emit(mediaInfo)
        return Unit
    }

    private suspend fun runNsdService(ignored: Any?): Any {
        (receiver as NsdManagerUtil).serviceFlow.emit(ServiceNameEvent(argument as String))
        return Unit
    }

    private suspend fun runPersonDetail(ignored: Any?): Any {
        (receiver as PersonViewModel).actorDetail.emit(argument as ActorDetailModel)
        return Unit
    }
}
