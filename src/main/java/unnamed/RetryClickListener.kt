package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity2

/**
 * Click listeners of the older screens.
 * 10: the protocol screen's Agree: remembers the choice and restarts at the splash screen.
 * 15: a list screen's Retry: loads the list again.
 * 6: a person page's favorite button: the button's selected state is flipped (the page reacts
 *    to it through its focus and key handlers).
 * A callback given with type 0 is run on click.
 */
class RetryClickListener private constructor(
    private val type: Int,
    private val target: Any?,
    private val callback: Any?,
) : View.OnClickListener {

    constructor(type: Int, target: Any?) : this(type, target, null)

    constructor(callback: Any?, type: Int) : this(type, null, callback)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        if (callback != null) {
            when (callback) {
                is Function0<*> -> callback.invoke()
                is Function1<*, *> -> (callback as (Any?) -> Any?).invoke(v)
            }
            return
        }
        when (type) {
            10 -> {
                val activity = target as android.app.Activity
                KvStore().put(false, "isFirstLaunchKey")
                activity.startActivity(Intent(activity, SplashActivity::class.java))
                activity.finish()
            }
            15 -> (target as BaseMoviesListActivity2<*, *>).onReload()
            6 -> v.isSelected = !v.isSelected
            else -> Unit
        }
    }
}
