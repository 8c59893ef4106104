package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspend calls to the API service, picked by [type] (0 to 14). Callers hand an instance to
 * NetworkClient as a suspend block taking the scope ([arity] 1); the completion is not kept.
 */
internal class ApiCallContinuation2(
    private val arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val type: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (type) {
        0 -> call0()
        1 -> call1()
        2 -> call2()
        3 -> call3()
        4 -> call4()
        5 -> call5()
        6 -> call6()
        7 -> call7()
        8 -> call8()
        9 -> call9()
        10 -> call10()
        11 -> call11()
        12 -> call12()
        13 -> call13()
        14 -> call14()
        else -> throw IllegalArgumentException("unknown request $type")
    }

    /**
     * Each call asks NetworkClient for the API again instead of keeping a reference.
     */
    suspend fun call0(): Any = NetworkClient.getApi().getClassifyConfig()
    suspend fun call1(): Any = NetworkClient.getApi().getFnConnectInfo()
    /**
     * This is the only call that goes through NetworkHolder.api instead of NetworkClient.getApi().
     */
    suspend fun call2(): Any = NetworkHolder.api.getVisitDomains()
    suspend fun call3(): Any = NetworkClient.getApi().getServerInfo()
    suspend fun call4(): Any = NetworkClient.getApi().getVersionInfo()
    suspend fun call5(): Any = NetworkClient.getApi().checkLoginStatus()
    suspend fun call6(): Any = NetworkClient.getApi().generateLoginCode()
    suspend fun call7(): Any = NetworkClient.getApi().logout()
    suspend fun call8(): Any = NetworkClient.getApi().getFavoriteCount()
    suspend fun call9(): Any = NetworkClient.getApi().getMediaDbSummary()
    suspend fun call10(): Any = NetworkClient.getApi().getMediaDbList()
    suspend fun call11(): Any = NetworkClient.getApi().getPlayList()
    suspend fun call12(): Any = NetworkClient.getApi().getAuthorizedDirs()
    /**
     * This is the same request as call12.
     */
    suspend fun call13(): Any = NetworkClient.getApi().getAuthorizedDirs()
    suspend fun call14(): Any = NetworkClient.getApi().getUserInfo()
}
