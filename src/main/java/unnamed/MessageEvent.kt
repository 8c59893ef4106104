package unnamed

/** A tagged app-wide message on the greenrobot bus, for example refresh_movie_detail with a guid. */
data class MessageEvent(val value: Any?, val tag: String) {
    val key: String get() = tag
    /** The same tag and value under the names the list screens' base reads. */
    val type: String get() = tag
    val data: Any? get() = value
}
