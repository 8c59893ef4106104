/*
 * The first commit's versions of members of EpisodeSelectHandler that the build does not hold as
 * they were (invoke), kept out of the build (see the README): the built EpisodeSelectHandler has
 * its own invoke; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: CoroutineUtils, VersionCheckTask, Mode. It keeps the class's first-commit name.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.ui.detail.view.EpisodeMiddleCardView
import com.lorviro.tv.ui.detail.view.EpisodeSmallCardView
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One function object with two uses, picked by mode: mode 0 takes (version, continuation), every
 * other mode takes (view, episode) from a click in the episode list activity.
 */
class EpisodeSelectHandler : FunctionReferenceImpl, Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                val version = first as String?
                val continuation = second as Continuation<*>
                // The version check runs on the background dispatcher under the given
                // continuation, and whatever withContext returns is passed back to the caller.
                return CoroutineUtils.withContext(
                    CoroutineDispatchers.background,
                    VersionCheckTask(version, null, 0),
                    continuation
                )
            }
            else -> {
                val view = first as View?
                val item = second as EpisodeItemModel
                val activity = receiver as EpisodeListActivity
                val entry = activity.entry
                // Browse mode acts by card type, while Select mode always hands the episode back
                // to the caller.
                when (entry.mode) {
                    EpisodeListEntry.Mode.Browse -> {
                        if (view is EpisodeMiddleCardView) {
                            // When shouldPlay is true the episode plays; otherwise its detail page
                            // opens, keyed by the item's type and guid.
                            if (view.focusController.shouldPlay()) {
                                PageNavigator.openPlayer(
                                    activity,
                                    item.guid,
                                    null,
                                    null,
                                    null
                                )
                            } else {
                                PageNavigator.openDetail(
                                    activity,
                                    item.type,
                                    item.guid,
                                    ""
                                )
                            }
                        } else if (view is EpisodeSmallCardView) {
                            // A small card hands the guid back as "selectEpisodeId" with result
                            // code -1, which is Activity.RESULT_OK, so a result handler that
                            // checks for RESULT_OK takes it and then the page closes.
                            val intent = Intent()
                            intent.putExtra("selectEpisodeId", item.guid)
                            activity.setResult(-1, intent)
                            activity.finish()
                        } else {
                            // Any other card type plays the episode directly.
                            PageNavigator.openPlayer(
                                activity,
                                item.guid,
                                null,
                                null,
                                null
                            )
                        }
                    }
                    EpisodeListEntry.Mode.Select -> {
                        val intent = Intent()
                        intent.putExtra("selectEpisodeId", item.guid)
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                }
                // Unit is the result for every click, whichever branch ran.
                return Unit
            }
        }
    }
}
