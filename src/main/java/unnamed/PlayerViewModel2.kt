/*
 * Fetches its play repository once at construction and keeps it in mRepository for subclasses.
 */
package unnamed

import androidx.lifecycle.ViewModel

import com.lorviro.tv.app.MyApplication

open class PlayerViewModel2 : ViewModel() {

    @JvmField val mRepository: PlayRepository

    init {
        MyApplication.instance
        AppContextProvider.appContext()
        mRepository = PlayRepositoryProvider.get()
        Lazies.of(DeferredTask(24, this))
        PlayState.IDLE
    }
}
