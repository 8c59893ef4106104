package unnamed

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.entity.media.FavoriteRequest
import com.lorviro.tv.bean.IsFavoriteWatchModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.lorviro.tv.modules.splash.SplashActivity

/**
 * Click listeners of the older screens.
 * 10: the protocol screen's Agree: remembers the choice and restarts at the splash screen.
 * 15: a list screen's Retry: loads the list again.
 * 6: the older person page's favorite button: adds the person to the favorites or removes it,
 *    updates the heart and tells the other screens ("person_favorite").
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
            15 -> (target as com.lorviro.tv.ui.movie_list.BaseMoviesListActivity2<*, *>).refreshMovies()
            6 -> {
                val page = target as com.lorviro.tv.modules.detail.personDetail.PersonDetailActivity
                // Nothing happens before the person's detail is loaded.
                val detail = page.actorDetail ?: return
                val guid = page.guid
                val wasFavorite = detail.isFavoriteBoolean()
                page.lifecycleScope.launch {
                    val ok = try {
                        val request = FavoriteRequest(guid)
                        val response = if (wasFavorite) NetworkHolder.api.removeFavorite(request)
                        else NetworkHolder.api.addFavorite(request)
                        response.isSuccess()
                    } catch (e: Exception) {
                        false
                    }
                    if (!ok) return@launch
                    val nowFavorite = !wasFavorite
                    page.actorDetail = detail.copy(isFavorite = if (nowFavorite) 1 else 0)
                    page.updateFavoriteIcon(nowFavorite)
                    EventBus.getDefault().post(MessageEvent(IsFavoriteWatchModel(guid, nowFavorite), "person_favorite"))
                }
            }
            else -> Unit
        }
    }
}
