package unnamed

/**
 * The app's event bus: greenrobot's default bus, reached under the names the screens use. The
 * view-events channel posts a "refresh_view" message that list and detail screens listen for.
 */
object EventBus {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    @JvmStatic
    fun get(): org.greenrobot.eventbus.EventBus = getDefault()

    @JvmStatic
    fun playerEvents(): org.greenrobot.eventbus.EventBus = getDefault()

    @JvmStatic
    fun viewEvents(): ViewEvents = ViewEvents

    object ViewEvents {
        /** Asks visible screens to reload their data. */
        fun refresh() {
            getDefault().post(MessageEvent(null, "refresh_view"))
        }
    }
}
