/*
 * Fills the cards of a Leanback cast row. onCreateViewHolder inflates one card and makes it
 * focusable, and onBindViewHolder binds that same view again to set name, role and avatar from an
 * ActorModel.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.lorviro.base.entity.detail.ActorModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemActorBinding

/**
 * Presenter of the cast row (kind 0): avatar, name and role of each cast member.
 */
class ActorPresenter(private val kind: Int) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemActorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Lets the card take D-pad focus.
        binding.root.isFocusable = true
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Items that are not actors return early and leave the card's earlier content in place.
        val actor = item as? ActorModel ?: return
        val binding = ItemActorBinding.bind(viewHolder.view)
        binding.tvActorName.text = actor.name ?: ""
        // The role falls back to job, then to empty; a null role with job "Director" shows
        // "Director".
        binding.tvActorRole.text = actor.role ?: actor.job ?: ""
        Glide.with(binding.ivActor).load(actor.profileImageUrl())
            .placeholder(R.mipmap.people_placeholder)
            .error(R.mipmap.people_placeholder)
            .into(binding.ivActor)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
