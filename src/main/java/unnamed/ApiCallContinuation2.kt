package unnamed

/** Suspend calls to the API service. */
internal object ApiCallContinuation2 {
    /**
     * Each call asks NetworkClient for the API again instead of keeping a reference.
     */
    suspend fun call0(): ClassifyConfigResponse = NetworkClient.getApi().getClassifyConfig()
    suspend fun call1(): FnConnectResponse = NetworkClient.getApi().getFnConnectInfo()
    /**
     * This is the only call that goes through ApiHolder.api instead of NetworkClient.getApi().
     */
    suspend fun call2(): VisitDomainResponse = ApiHolder.api.getVisitDomains()
    suspend fun call3(): ServerInfoResponse = NetworkClient.getApi().getServerInfo()
    suspend fun call4(): VersionInfoResponse = NetworkClient.getApi().getVersionInfo()
    suspend fun call5(): LoginStatusResponse = NetworkClient.getApi().checkLoginStatus()
    suspend fun call6(): Any = NetworkClient.getApi().generateLoginCode()
    suspend fun call7(): Any = NetworkClient.getApi().logout()
    suspend fun call8(): FavoriteCountResponse = NetworkClient.getApi().getFavoriteCount()
    suspend fun call9(): MediaDbSummaryResponse = NetworkClient.getApi().getMediaDbSummary()
    suspend fun call10(): MediaDbListResponse = NetworkClient.getApi().getMediaDbList()
    suspend fun call11(): PlayListResponse = NetworkClient.getApi().getPlayList()
    suspend fun call12(): AuthorizedDirsResponse = NetworkClient.getApi().getAuthorizedDirs()
    /**
     * This is the same request as call12.
     */
    suspend fun call13(): AuthorizedDirsResponse = NetworkClient.getApi().getAuthorizedDirs()
    suspend fun call14(): Any = NetworkClient.getApi().getUserInfo()
}
