package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.entity.media.FavoriteRequest
import com.lorviro.tv.bean.IsFavoriteWatchModel
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Collect button of the person page (kind 12): adds the person to the favorites or removes it,
 * then updates the heart and tells the other screens through a "person_favorite" event. Nothing
 * happens before the person's detail is loaded.
 */
class CollectClickListener(private val kind: Int, private val activity: PersonDetailActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val detail = viewModel.actorDetail ?: return
        val guid = detail.guid ?: return
        val wasFavorite = detail.isFavoriteBoolean()
        activity.lifecycleScope.launch {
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
            viewModel.actorDetail = detail.copy(isFavorite = if (nowFavorite) 1 else 0)
            activity.binding.mediaBtnView.updateFavoriteIcon(nowFavorite)
            EventBus.getDefault().post(MessageEvent(IsFavoriteWatchModel(guid, nowFavorite), "person_favorite"))
        }
    }
}
