/*
 * Runs one of several suspend bodies, chosen by the integer case id, on the untyped receiver and
 * argument given at construction. run is the only entry point: it picks a branch, the branch casts
 * receiver and argument to the types that case expects, and every branch returns Unit when it
 * finishes. Most branches either collect a Flow or emit one value into a view model's flow. The
 * subtitle branch first sorts and groups authorised directories, then emits the grouped list.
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
 * Every branch casts the untyped fields to generic types, which would otherwise raise
 * unchecked-cast warnings.
 */
@Suppress("UNCHECKED_CAST")
internal class MultiStateCoroutine(
    private val caseId: Int,
    private val receiver: Any?,
    private val argument: Any?,
    completion: Continuation<Unit>?
) {
    /** The call form LambdaDispatcher2 uses: receiver, argument, completion, then the case id. */
    constructor(receiver: Any?, argument: Any?, completion: Continuation<Unit>?, caseId: Int) :
        this(caseId, receiver, argument, completion)

    /**
     * No branch reads value. Any id not listed here, such as 3 or 30, falls through to
     * runPlayerArrayList. A receiver or argument of the wrong type makes the cast in the chosen
     * branch throw ClassCastException.
     */
    suspend fun run(value: Any?): Any? {
        return when (caseId) {
            1 -> runFlowCollect(value)
            2 -> runFlowCollectSecond(value)
            5 -> runFlowCollectLx(value)
            8 -> runConnectInfo(value)
            15 -> runInvoke(value)
            21 -> runDetailMoviesList(value)
            22 -> runMoviesArrayList(value)
            25 -> runNasSubtitle(value)
            28 -> runPlayerList(value)
            else -> runPlayerArrayList(value)
        }
    }

    /**
     * Suspends until the flow completes, handing each emitted value to action in emission order.
     */
    private suspend fun runFlowCollect(ignored: Any?): Any {
        val flow = receiver as Flow<Any?>
        val action = argument as suspend (Any?) -> Unit
        flow.collect { value -> action(value) }
        return Unit
    }

    private suspend fun runFlowCollectSecond(ignored: Any?): Any {
        val flow = receiver as Flow<Any?>
        val action = argument as suspend (Any?) -> Unit
        flow.collect { value -> action(value) }
        return Unit
    }

    /**
     * Unlike cases 1 and 2, this case passes the argument collector to collect directly instead of
     * wrapping a lambda.
     */
    private suspend fun runFlowCollectLx(ignored: Any?): Any {
        (receiver as Flow<Any?>).collect(argument as FlowCollector<Any?>)
        return Unit
    }

    /**
     * Nothing is emitted when the response carries no data.
     */
    private suspend fun runConnectInfo(ignored: Any?): Any {
        val connectInfo = (receiver as BaseResponse<*>).data as FnConnectInfoModel?
        if (connectInfo != null) {
            (argument as PlayerFnConnector).connectInfoFlow.emit(connectInfo)
        }
        return Unit
    }

    /**
     * The lambda receives the receiver as its scope, and its own result is discarded.
     */
    private suspend fun runInvoke(ignored: Any?): Any {
        (argument as suspend (CoroutineScope) -> Any?).invoke(receiver as CoroutineScope)
        return Unit
    }

    private suspend fun runDetailMoviesList(ignored: Any?): Any {
        (receiver as DetailMoviesViewModel).audioState.emit(argument as List<*>)
        return Unit
    }

    private suspend fun runMoviesArrayList(ignored: Any?): Any {
        (receiver as MoviesViewModel).filterTagsFlow.emit(argument as ArrayList<*>)
        return Unit
    }

    private suspend fun runPlayerList(ignored: Any?): Any {
        (receiver as PlayerViewModel).eventFlow.emit(argument as List<*>)
        return Unit
    }

    /**
     * Marks every directory as expanded and selectable. It files each one under a title chosen by
     * storage type, then wraps the model's title-to-children map into group rows. A null response
     * body or directory list leaves dirs empty, so only groups already held in model.authDirLists
     * are emitted.
     */
    private suspend fun runNasSubtitle(ignored: Any?): Any {
        val model = argument as NasSubtitleViewModel
        val response = receiver as BaseResponse<*>
        val authDirListModel = response.data as AuthDirListModel?
        val dirs = authDirListModel?.authDirList?.map { dir ->
            dir.copy(expanded = true, selectable = true)
        } ?: emptyList()
        // Sorting by path fixes the order in which directories reach addAuthDirList. compareBy
        // places null paths first.
        for (dir in dirs.sortedWith(compareBy { it.path })) {
            val storageType = dir.storageType
            // Storage types other than 3, 2 and 0 are skipped and never added to any group.
            when (storageType) {
                3 -> {
                    val path = dir.path ?: ""
                    // For a path such as "/vol2/media", this yields [2], and the title is
                    // formatted with " 2". A path with no volN part gives an empty title.
                    val volumes = Regex("vol(\\d+)").findAll(path)
                        .map { match -> match.groupValues[1].toInt() }
                        .toList()
                    model.addAuthDirList(
                        if (volumes.isNotEmpty()) ResUtils.getString(R.string.storage_space_s, " " + volumes[0]) else "",
                        dir
                    )
                }
                // Throws if MyApplication.instance is null.
                2 -> model.addAuthDirList(MyApplication.instance!!.getString(R.string.remote_mount), dir)
                0 -> model.addAuthDirList(MyApplication.instance!!.getString(R.string.external_drive), dir)
            }
        }
        val groups = ArrayList<AuthDirList>()
        // Builds one group row per key, with that key's directories as its children.
        for ((key, value) in model.authDirLists) {
            groups.add(AuthDirList(groupTitle = key, expanded = true, isGroup = true, children = value))
        }
        model.subtitleState.emit(groups)
        return Unit
    }

    /**
     * Default branch, reached by every case id that run does not list.
     */
    private suspend fun runPlayerArrayList(ignored: Any?): Any {
        (receiver as PlayerViewModel).eventFlow.emit(argument as ArrayList<*>)
        return Unit
    }
}
