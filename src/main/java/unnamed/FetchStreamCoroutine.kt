package unnamed

/** Runs a [MultiFetchCoroutine] for this host over [playlist] in its own scope and returns its result. */
internal suspend fun HostProber.fetchStream(
    playlist: ArrayList<Subtitle>,
    mediaUid: String,
    isSeries: Boolean,
    episode: String
): FileStream? = CoroutineScopes.runScoped(
    MultiFetchCoroutine(playlist, false, this, isSeries, episode, true, 5L, false, mediaUid, null)
)
