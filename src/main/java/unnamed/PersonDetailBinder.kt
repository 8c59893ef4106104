/*
 * Fills a person detail screen from an ActorDetailModel by casting the bound receiver to
 * PersonDetailActivity and writing the background, avatar, names, profile block and favorite state
 * into its binding. It has the shape of a suspend callback but never suspends and returns Unit
 * directly.
 */
package unnamed

import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.tv.R
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

class PersonDetailBinder(
    arity: Int,
    receiver: Any,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags),
    (ActorDetailModel, Continuation<Unit>) -> Any? {
    override fun invoke(model: ActorDetailModel, continuation: Continuation<Unit>): Any? {
        // The cast throws ClassCastException if the receiver is any other type.
        val activity = receiver as PersonDetailActivity
        val binding = activity.binding

        binding.bgCover.setBlurImage(10, model.imageUrl())

        binding.rivHeard.loadImage(
            model.imageUrl(),
            R.mipmap.people_placeholder,
            R.mipmap.people_placeholder
        )

        binding.tvName.text = model.name.orEmpty()
        binding.tvSubTitle.text = model.originalName.orEmpty()

        ProfileView.bind(
            binding.profileView,
            model.name,
            model.originalName,
            model.biography,
            null,
            model.imageUrl(),
            5,
            8
        )

        binding.mediaBtnView.setFavorite(model.isFavorite)

        // Runs only on the first bind of the activity
        if (!activity.bindingDone) {
            // The flag is set before focus is requested, so later model updates leave the user's
            // focus where it is.
            activity.bindingDone = true
            binding.mediaBtnView.requestFocus()
        }
        return Unit
    }
}
