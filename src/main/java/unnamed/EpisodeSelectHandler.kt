/*
 * Handles a click on the episode list page, or forwards a version check to the repository,
 * depending on which constructor built the handler. Both are exposed as one two-argument function.
 * For a click, the activity's entry mode and the clicked card's type decide the outcome. It either
 * opens the player, opens a detail page, or hands the episode's guid back as the activity's result
 * and closes the page.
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

class EpisodeSelectHandler : FunctionReferenceImpl, Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the constructor used. 0 takes the version-check branch, and any other value takes
     * the click branch.
     */
    val mode: Int

    // Bound reference to VersionRepository.checkVersionInfo
    constructor() : super(
        2,
        VersionRepository,
        VersionRepository::class.java,
        "checkVersionInfo",
        "checkVersionInfo(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ) {
        mode = 0
    }

    /**
     * The receiver is stored as given. The click branch later casts it to EpisodeListActivity, so
     * any other receiver throws ClassCastException on the first call.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        mode = 1
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                // The first argument may be null and is passed on unchanged. The second must be a
                // Continuation, or the cast throws.
                val version = first as String?
                val continuation = second as Continuation<*>
                @Suppress("UNCHECKED_CAST")
                val check = VersionRepository::checkVersionInfo as Function2<String?, Continuation<Any?>, Any?>
                return check.invoke(version, continuation as Continuation<Any?>)
            }
            else -> {
                val view = first as View?
                val item = second as EpisodeItemModel
                val activity = receiver as EpisodeListActivity
                val entry = activity.entry
                when (entry.mode) {
                    PlayMode.Detail -> {
                        if (view is EpisodeMiddleCardView) {
                            // A middle card asks its focus controller what to do. If it should
                            // play, the player opens with the three trailing arguments left null.
                            // Otherwise the detail page opens with an empty last argument.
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
                            // A small card picks rather than plays. The guid goes back under
                            // selectEpisodeId with result code -1, which is RESULT_OK, and the
                            // page closes, the same as in PlayerPicker mode.
                            val intent = Intent()
                            intent.putExtra("selectEpisodeId", item.guid)
                            activity.setResult(-1, intent)
                            activity.finish()
                        } else {
                            // Any other view, including a null one, opens the player directly.
                            PageNavigator.openPlayer(
                                activity,
                                item.guid,
                                null,
                                null,
                                null
                            )
                        }
                    }
                    PlayMode.PlayerPicker -> {
                        val intent = Intent()
                        intent.putExtra("selectEpisodeId", item.guid)
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                }
                return Unit
            }
        }
    }
}
