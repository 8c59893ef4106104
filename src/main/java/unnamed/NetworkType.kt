package unnamed

/**
 * Network state of the device as the app tracks it (NetworkState.networkType): unknown at
 * start, none, mobile data, Wi-Fi, another validated transport (ethernet), or just lost.
 */
enum class NetworkType {
    DEFAULT,
    NONE,
    MOBILE,
    WIFI,
    OTHER,
    DISCONNECTED,
}

/** The [NetworkType] values under the names the receivers use. */
object NetworkTypeConstants {
    @JvmField val DEFAULT = NetworkType.DEFAULT
    @JvmField val NONE = NetworkType.NONE
    @JvmField val MOBILE = NetworkType.MOBILE
    @JvmField val WIFI = NetworkType.WIFI
    @JvmField val OTHER = NetworkType.OTHER
    @JvmField val DISCONNECTED = NetworkType.DISCONNECTED
}
