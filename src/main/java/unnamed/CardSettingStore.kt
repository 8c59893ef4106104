/*
 * Keeps a card setting, a list of pending callbacks and a main-thread Handler, and fetches the
 * setting through AppNetwork.launchRequest.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.lorviro.tv.bean.UserSettingData

/**
 * 卡片设置存储。
 */
class CardSettingStore {
    val store = SettingsMapper().apply { key = "" }
    val settingKey = "list:card:setting"
    /** The card display setting the lists read (the same value as [Preferences.settingData]). */
    var setting: UserSettingData
        get() = Preferences.getInstance().settingData
        set(value) { Preferences.getInstance().settingData = value }
    val pending = ArrayList<Callback3>()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 请求卡片设置，完成后通过 callback 回调。
     */
    fun loadSetting(callback: Callback3) {
        // The caller's callback is wrapped with this store and then in SettingCallback. The
        // failure and success handlers share that wrapper, and the request uses store.key, which
        // is set empty at construction.
        val wrapped = CallbackTask(callback, this, 11)
        val store = this.store
        val key = store.key
        val handler = SettingCallback(1, wrapped)
        AppNetwork.launchRequest(
            SettingRequest(store, key, null, 3),
            RequestFailHandler(store, handler),
            CallbackTask(store, handler, 18),
            false
        )
    }

    companion object {
        val lock = AppUtils.createLazy(
            LazyMode.SYNCHRONIZED,
            DispatcherProvider(28),
        )
    }
}
