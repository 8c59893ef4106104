/*
 * Blocks moved out of MultiCaseSuspendLambda: cases nothing of the app constructs (the build
 * constructs 5, 15 and 17, and 14 through its constructor; 7 and 21 build beside them), the first
 * commit's fallback (the remembered quality) and the constructor only case 1 uses. They need
 * members and types that exist nowhere in the tree: AccountLoginCollector,
 * SourceFlow/ActionCollector, ChannelSourceFlow/ChannelProducer, FlowOperator,
 * VideoServerModel.enable, ServerEndpoint/ConnectType, SortState and the directory/library sort
 * loaders, ItemListRequest/ResumeOnFailure, HomeViewModel.homeDataFlow, KeyboardView's key and
 * text flows, the QR deep-link builders, the view models'
 * childrenFlow/boxSetFlow/mediaItemFlow/streamInfoFlow/actorDetailFlow/playErrorFlow/playInfoFlow,
 * NasSubtitleViewModel.groups/addToGroup, NsdManagerUtil.serviceEvents/NsdEvent, PlaybackSettings.
 * Kept out of the build (see the README).
 */
/*
 * Runs one of many small suspend blocks chosen by caseId, each built around the two values held in
 * first and second plus the receiver passed to invoke. Most blocks cast those values to an
 * activity, view model or response and then either collect a flow into a collector object or emit
 * a result into a view-model flow. A few do more: one picks a connection type, one builds a login
 * link, and two run two loads in parallel and merge the results into one sort state. Another wraps
 * a callback-based request as a suspension, and one groups directory entries by storage type.
 * Which slot holds which object differs by case, so a creator must fill first and second exactly
 * as the chosen case casts them, or invoke fails with a ClassCastException.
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
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.PlayErrorModel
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
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Several coroutine blocks sharing one class; [caseId] selects the block that runs.
 * [first] and [second] hold the values the block captured.
 */
@Suppress("UNCHECKED_CAST")
class MultiCaseSuspendLambda(
    val caseId: Int,
    var first: Any?,
    val second: Any?
) : suspend (Any?) -> Any? {

    /**
     * Always selects case 1, so case 2, which differs only in the collector's mode argument, can
     * only be reached through the primary constructor.
     */
    constructor(flow: SourceFlow, action: Function2<Any?, Any?, Any?>) : this(1, flow, action)

    /**
     * first is left null here, so this form suits only cases that read nothing from first, such as
     * 3, 4, 9, 10, 11, 14, 15 and 18.
     */
    constructor(second: Any?, caseId: Int) : this(caseId, null, second)

    // receiver is the scope, producer or collector the block is started with
    override suspend fun invoke(receiver: Any?): Any? {
        // Each branch yields the value of its last expression, which is mostly Unit; case 10
        // instead returns whatever its continuation is resumed with.
        return when (caseId) {
            0 -> {
                val accountManagerActivity = first as AccountManagerActivity
                val loginViewModel = accountManagerActivity.getViewModel() as LoginViewModel
                // The token is force-unwrapped, so a user without a token throws a
                // NullPointerException before any login request is made.
                loginViewModel.loginWithToken(((second as UserInfoModel).token!!))
                    .collect(AccountLoginCollector(accountManagerActivity, 1))
            }
            1 -> {
                (first as SourceFlow).collect(ActionCollector(second as Function2<Any?, Any?, Any?>, 0))
                Unit
            }
            2 -> {
                (first as SourceFlow).collect(ActionCollector(second as Function2<Any?, Any?, Any?>, 1))
                Unit
            }
            // Here the receiver must be the producer the channel flow hands in; second supplies
            // the source that is collected into it.
            3 -> {
                (second as ChannelSourceFlow).collectTo(receiver as ChannelProducer)
                Unit
            }
            // Collects the operator's upstream straight into the receiver sink, so each upstream
            // value goes to the sink unchanged.
            4 -> {
                (second as FlowOperator).upstream.collect(receiver as FlowSink)
                Unit
            }
            6 -> {
                val connectDeviceActivity = second as ConnectDeviceActivity
                val videoServerModel = first as VideoServerModel
                // An enabled server is connected to directly; a disabled one goes through the
                // enable step instead.
                if (videoServerModel.enable) {
                    ConnectDeviceActivity.connectServer(connectDeviceActivity, videoServerModel)
                } else {
                    ConnectDeviceActivity.enableServer(connectDeviceActivity, videoServerModel)
                }
                Unit
            }
            8 -> {
                val connectService = second as ConnectService
                val endpoint = first as ServerEndpoint
                // A null host becomes an empty string, so the checks below never see null.
                val host = endpoint.host() ?: ""
                // The checks run in order and the first match wins: for example, a LAN host stays
                // LAN even while P2P is active, and a reachable host that is also relayed becomes
                // RELAY, not LAN.
                val connectType = if (isLanAddress(host)) {
                    ConnectType.LAN
                } else if (connectService.isP2pActive() || host == "127.0.0.1") {
                    ConnectType.P2P
                } else if (connectService.isRelayed(endpoint)) {
                    ConnectType.RELAY
                } else if (isLanReachable(host)) {
                    ConnectType.LAN
                } else {
                    ConnectType.WLAN
                }
                logInfo("ConnectService", "updateConnectType--->$connectType")
                // The field is set before the notifier runs, and withContext suspends until the
                // notifier has finished on the Main dispatcher.
                connectService.connectType = connectType
                withContext(Dispatchers.Main, ConnectTypeNotifier(connectService, connectType, null, 1))
                Unit
            }
            9 -> {
                val directoryListViewModel = second as DirectoryListViewModel
                val scope = receiver as CoroutineScope
                // Both loaders start at once in the receiver scope, and awaitAll waits for both of
                // them; if either fails, the failure ends this block.
                val directoryListOperate = awaitAll(
                    scope.async(block = DirectorySettingLoader(directoryListViewModel, null, 0)),
                    scope.async(block = DirectorySettingLoader(directoryListViewModel, null, 1))
                )
                val it1 = directoryListOperate[0] as SortState
                val it2 = (directoryListOperate[1] as SortState).viewMode
                // Sort order and column come from the first result and only the view mode from the
                // second; case 18 takes them the other way round.
                val sortState = SortState((it1.sortOrder), (it1.sortColumn), (it2))
                // The sort is applied to the view model before the new state is emitted, so
                // observers see the state only after the list order has changed.
                directoryListViewModel.applySort((it1.sortColumn), (it1.sortOrder))
                directoryListViewModel.sortStateFlow.emit(sortState)
                Unit
            }
            10 -> {
                val mediaAlbumModel = second as MediaAlbumModel
                // Suspends until one of the two callbacks resumes the continuation; the request
                // asks for the first page of 22 items, newest first by create_time, limited to the
                // listed types.
                suspendCancellableCoroutine<Any?> { continuation ->
                    val params = ItemReqParams(
                        guid = mediaAlbumModel.guid,
                        sortColumn = "create_time",
                        sortType = "DESC",
                        tags = ItemTags(
                            types = listOf("Directory", "Movie", "Video", "TV", "LiveChannel")
                        ),
                        page = 1,
                        pageSize = 22
                    )
                    val onSuccess = ResumeOnSuccess(mediaAlbumModel, continuation, 1)
                    val onFail = ResumeOnFailure(continuation, 2)
                    // The failure handler is passed before the success handler.
                    RequestExecutor.launchRequest(ItemListRequest(params, null, 10), onFail, onSuccess, false)
                }
            }
            11 -> {
                val homeViewModel = second as HomeViewModel
                // loadHomeData finishes before anything is emitted, so one full result reaches
                // homeDataFlow per run.
                homeViewModel.homeDataFlow.emit(HomeViewModel.loadHomeData(homeViewModel))
                Unit
            }
            12 -> {
                val keyboardView = first as KeyboardView
                keyboardView.keyInputFlow.emit(second as String)
                Unit
            }
            13 -> {
                val keyboardView = first as KeyboardView
                // A null Editable becomes the text "null" through toString, so the flow always
                // gets a non-null string.
                keyboardView.textChangeFlow.emit((second as Editable?).toString())
                Unit
            }
            16 -> {
                val baseResponse = first as BaseResponse<*>
                val loginViewModel = second as LoginViewModel
                // A null response body, a null code or a blank code all take the else branch and
                // report a code error.
                if (!(baseResponse.data as LoginCodeModel?)?.code.isNullOrBlank()) {
                    loginViewModel.loginCode = (baseResponse.data as LoginCodeModel?)?.code.toString()
                    // With no current server the name is an empty string, so link setup still
                    // runs.
                    val connectInfoModel = ServerStore.instance().currentServer()?.let {
                        it.realServerName
                    } ?: ""
                    val str = DeepLinkBuilder()
                    // Fills the builder's path and query before the link string below reads them.
                    LoginLinkInit(loginViewModel, connectInfoModel, 1).invoke(str)
                    val str2 =
                        "fn://" + MyApplication.context().packageName + "/${str.path}?platform=AndroidTV&osver=${Build.VERSION.SDK_INT}&clientName=${
                            MyApplication.context().getString(R.string.fn_tv)
                        }"
                    StringBuilder(str2).let {
                        val wm = QueryAppender(8, it)
                        val keys = str.query.params
                        // Each query parameter set on the builder is added to the link after the
                        // fixed parameters, in the order the builder holds them.
                        for (lock in keys) {
                            wm(lock.key, lock.value)
                        }
                        // The finished link is encoded to UTF-8 bytes, and the whole byte count is
                        // passed with them to the encoder, whose result is emitted as the QR code.
                        val bytes = it.toString().toByteArray(Charsets.UTF_8)
                        loginViewModel.qrCodeFlow.emit(LinkEncoder.DEFAULT.encode(bytes, bytes.size))
                    }
                } else {
                    loginViewModel.codeErrorFlow.emit(true)
                }
                Unit
            }
            18 -> {
                val mediaLibraryListViewModel = second as MediaLibraryListViewModel
                val scope = receiver as CoroutineScope
                val libraryOfItemOperate = awaitAll(
                    scope.async(block = LibrarySettingLoader(mediaLibraryListViewModel, null, 0)),
                    scope.async(block = LibrarySettingLoader(mediaLibraryListViewModel, null, 1))
                )
                // Here the first result provides only the view mode and the second provides order
                // and column, the reverse of case 9.
                val it1 = libraryOfItemOperate[0] as SortState
                val it2 = libraryOfItemOperate[1] as SortState
                val sortState = SortState((it2.sortOrder), (it2.sortColumn), (it1.viewMode))
                // The column is forced to sort_title only when the album exists, is not IPTV and
                // is not tiled; a null album keeps the loaded column, because isTiled() == false
                // is then false.
                if (mediaLibraryListViewModel.album?.isIptv() != true) {
                    if (mediaLibraryListViewModel.album?.isTiled() == false) {
                        sortState.sortColumn = "sort_title"
                    }
                }
                // The possibly changed state is saved first, then applied, then emitted, so the
                // saved, applied and shown states all match.
                mediaLibraryListViewModel.saveSortState(sortState)
                mediaLibraryListViewModel.applySort((sortState.sortColumn), (sortState.sortOrder))
                mediaLibraryListViewModel.sortStateFlow.emit(sortState)
                Unit
            }
            19 -> {
                (first as MoviesViewModel).childrenFlow.emit(second as List<*>)
                Unit
            }
            20 -> {
                (first as com.lorviro.tv.ui.detail.viewmodel.MoviesViewModel).boxSetFlow.emit(second as List<*>)
                Unit
            }
            22 -> {
                // Nothing is emitted when the response has no media item.
                val mediaItemModel = (first as BaseResponse<*>).data as MediaItemModel?
                if (mediaItemModel != null) {
                    ((second as MoviesViewModel).mediaItemFlow).emit(mediaItemModel)
                }
                Unit
            }
            23 -> {
                val fileContentStreamInfoModel = (first as BaseResponse<*>).data as MediaStreamInfoModel?
                if (fileContentStreamInfoModel != null) {
                    val moviesViewModel = second as com.lorviro.tv.ui.detail.viewmodel.MoviesViewModel
                    // Each audio and subtitle stream gets its language name set before the info is
                    // stored and emitted, so observers receive streams that already carry names.
                    fileContentStreamInfoModel.audioStreams?.forEach {
                        it.languageName(AudioLanguageName(it, 3))
                    }
                    fileContentStreamInfoModel.subtitleStreams?.forEach {
                        it.languageName(SubtitleLanguageName(it, 2))
                    }
                    // streamInfo is assigned before the flow emits, so code that reads the field
                    // after an emission sees the same object.
                    moviesViewModel.streamInfo = fileContentStreamInfoModel
                    (moviesViewModel.streamInfoFlow).emit(fileContentStreamInfoModel)
                }
                Unit
            }
            24 -> {
                val nasSubtitleViewModel = second as NasSubtitleViewModel
                val authDirListModel = (first as BaseResponse<*>).data as AuthDirListModel?
                val authDirListModels: List<AuthDirList> =
                    authDirListModel?.authDirList?.map {
                        it.copy(
                            isSelected = true,
                            isChecked = true
                        )
                    } ?: emptyList()
                authDirListModels.sortedWith(DirComparator(20)).forEach {
                    // Only storage types 2, 0 and 3 are added to a group; entries of any other
                    // type are dropped.
                    when (it.storageType) {
                        2 -> {
                            //远程挂载
                            NasSubtitleViewModel.addToGroup(
                                nasSubtitleViewModel,
                                MyApplication.context().getString(R.string.remote_mount),
                                it
                            )
                        }

                        0 -> {
                            //外置驱动器
                            NasSubtitleViewModel.addToGroup(
                                nasSubtitleViewModel,
                                MyApplication.context().getString(R.string.external_drive),
                                it
                            )
                        }

                        // Only the first volN match counts: a path such as /vol2/media/vol5 gives
                        // volume 2, and the label is the formatted storage-space text with " 2".
                        3 -> {
                            // volume number taken from the "volN" part of the path
                            val matches = Regex("vol(\\d+)")
                                .findAll(it.path ?: "")
                                .map { it1 -> it1.groupValues[1].toInt() }
                                .toList()
                            // When no volN appears, the entry is grouped under an empty label.
                            val volumeId = if (matches.isNotEmpty()) {
                                formatString(
                                    R.string.storage_space_s, " " + matches[0]
                                        .toInt()
                                )
                            } else ""
                            NasSubtitleViewModel.addToGroup(nasSubtitleViewModel, volumeId, it)
                        }
                    }
                }
                val ip = ArrayList<AuthDirList>()
                // Each group in the view model becomes one group entry whose path is the group key
                // and whose children are that group's entries.
                nasSubtitleViewModel.groups.forEach {
                    ip.add(
                        AuthDirList(
                            path = it.key,
                            isSelected = true,
                            isGroup = true,
                            children = it.value
                        )
                    )
                }
                // The grouped list is emitted only after every entry has been sorted and grouped.
                nasSubtitleViewModel.dirListFlow.emit(ip)
                Unit
            }
            25 -> {
                val nsdManagerUtil = first as NsdManagerUtil
                // Wraps the service string in an NsdEvent for collectors of serviceEvents.
                nsdManagerUtil.serviceEvents.emit(
                    NsdEvent(
                        second as String
                    )
                )
                Unit
            }
            26 -> {
                (first as PersonViewModel).actorDetailFlow.emit(second as ActorDetailModel)
                Unit
            }
            27 -> {
                val baseResponse = second as BaseResponse<*>
                val playError = PlayErrorModel(
                    code = baseResponse.code,
                    errorMsg = if (baseResponse.code == 68157443) {
                        MyApplication.context().getString(R.string.gpu_busy_trans_error_switch_to_original)
                    } else {
                        baseResponse.msg
                    }
                )
                ((first as PlayerViewModel).playErrorFlow).emit(playError)
                Unit
            }
            28 -> {
                (first as PlayerViewModel).playInfoFlow.emit(second as PlayPlayModel)
                Unit
            }
            else -> {
                // Handles every caseId not listed above, including negative values and values
                // above 28.
                val rememberQuality = (first as PlayerViewModel).qualityFlow
                val autoQuality = isAutoQuality(PlaybackSettings.instance().qualityMode)
                val manuallySet = PlaybackSettings.instance().isQualityManuallySet()
                // A quality is marked as default only when the mode is automatic and the user has
                // not set a quality by hand; otherwise it is emitted as received.
                if (autoQuality && !manuallySet) {
                    val nQPlayQuality =
                        (second as PlayQualityModel).copy(isDefault = true)
                    rememberQuality.emit(nQPlayQuality)
                } else {
                    rememberQuality.emit((second as PlayQualityModel))
                }
                Unit
            }
        }
    }
}

