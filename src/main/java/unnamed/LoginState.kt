package unnamed

/**
 * Network state of the device as the app tracks it (NetworkState.networkCallback): unknown at
 * start, none, mobile data, Wi-Fi, another validated transport (ethernet), or just lost.
 */
enum class LoginState {
    DEFAULT,
    NONE,
    MOBILE,
    WIFI,
    OTHER,
    DISCONNECTED,
}

/** The [LoginState] values under the names the receivers use. */
object LoginStateConstants {
    @JvmField val DEFAULT = LoginState.DEFAULT
    @JvmField val NONE = LoginState.NONE
    @JvmField val MOBILE = LoginState.MOBILE
    @JvmField val WIFI = LoginState.WIFI
    @JvmField val OTHER = LoginState.OTHER
    @JvmField val DISCONNECTED = LoginState.DISCONNECTED
}
