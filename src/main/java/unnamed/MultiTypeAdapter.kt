/*
 * Binds three kinds of list items through one adapter, chosen by the viewType fixed at
 * construction: 0 shows account entries, 1 shows video-server entries, and any other value shows
 * episode-group labels for a TvIndexView. The public constructors pick the layout and the extra
 * object, and the private constructor stores them. createViewHolder and bindViewHolder both switch
 * on the same viewType, so one instance only renders one kind. Within kinds 0 and 1, the item's
 * runtime type decides between a real entry and an add-entry tile.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ItemAccountManagerBinding
import com.lorviro.tv.databinding.ItemVideoServerBinding
import com.lorviro.tv.modules.detail.views.TvIndexView
import com.lorviro.tv.widgets.TvTextView

/**
 * extra is read only in the final branch of bindViewHolder, which casts it to TvIndexView; the
 * other kinds never touch it.
 */
class MultiTypeAdapter private constructor(val viewType: Int, val extra: Any, layoutId: Int) :
    BaseItemAdapter<Any>(layoutId) {

    /**
     * Maps viewType 1 to the video-server layout and every other value to the account layout, with
     * a default extra object.
     */
    constructor(viewType: Int) : this(
        viewType,
        Defaults.create(),
        if (viewType == 1) R.layout.item_video_server else R.layout.item_account_manager
    )

    /**
     * Always builds kind 2 with the caller's layout, whose root view bindViewHolder casts to
     * TvTextView.
     */
    constructor(view: TvIndexView, layoutId: Int) : this(2, view, layoutId)

    /** Account and server rows grow slightly while focused. */
    internal val focusScale = View.OnFocusChangeListener { v, hasFocus -> v.scaleView(if (hasFocus) 1.05f else 1f) }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        return when (this.viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_server, parent, false)
                // Kind 1 inflates its own view so the focus listener is attached once, when the
                // holder is created, rather than on every bind.
                view.setOnFocusChangeListener(focusScale)
                ItemViewHolder(view)
            }
            else -> super.createViewHolder(parent)
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder, item: Any) {
        when (this.viewType) {
            0 -> {
                var binding = ItemAccountManagerBinding.bind(holder.itemView)
                // A String item stands for the add-user tile; only its type matters and its text
                // is never shown.
                if (item is String) {
                    AppUtils.showView(binding.groupAddUser)
                    AppUtils.hideView(binding.groupUser)
                    AppUtils.hideView(binding.tvAccountLogin)
                    AppUtils.hideView(binding.tvAccountType)
                    binding.root.setOnFocusChangeListener(focusScale)
                } else if (item is UserInfoModel) {
                    AppUtils.hideView(binding.groupAddUser)
                    AppUtils.showView(binding.groupUser)
                    binding.tvUserName.text = item.username
                    val user = UserSession.userManager().currentUser()
                    // The account-type label shows only on the row whose guid matches the current
                    // session user, so a null current user hides it on every row.
                    if (user?.guid == item.guid) {
                        AppUtils.showView(binding.tvAccountType)
                    } else {
                        AppUtils.hideView(binding.tvAccountType)
                    }
                    binding.root.setOnFocusChangeListener(AccountItemFocusListener(this, binding, item, holder))
                }
            }
            1 -> {
                var binding = ItemVideoServerBinding.bind(holder.itemView)
                if (item is VideoServerModel) {
                    var serverName = item.realServerName
                    // An empty realServerName falls back to the localized unknown-server text.
                    if (serverName.isEmpty()) {
                        serverName = holder.itemView.context.getString(R.string.unknown_server_name)
                    }
                    binding.tvServerName.text = serverName
                    AppUtils.hideView(binding.groupAddServer)
                    AppUtils.showView(binding.groupServer)
                    // Servers where isFnLogin is true show fnID; the rest show host and port, e.g.
                    // realHost "media" and port 8000 give "media:8000".
                    if (item.isFnLogin) {
                        binding.tvServerIp.text = item.fnID.toString()
                    } else {
                        binding.tvServerIp.text = "${item.realHost}:${item.port}"
                    }
                    binding.tvTag.visibility = if (item.isFromLocal()) View.VISIBLE else View.GONE
                } else {
                    AppUtils.hideView(binding.groupServer)
                    AppUtils.showView(binding.groupAddServer)
                    AppUtils.hideView(binding.tvTag)
                }
            }
            else -> {
                var episodeGroup = item as EpisodeGroup
                val indexView = extra as TvIndexView
                (holder.itemView as TvTextView).apply {
                    text = episodeGroup.title
                    selectBgColor = ContextHelper.getColor(context, R.color.fill_fill_2)
                    // The listener is set only when absent, so a recycled view keeps the listener
                    // it already has across binds; it reads the group the holder shows now.
                    if (onTvFocusListener == null) {
                        // A focused tab becomes the selected group.
                        onTvFocusListener = { hasFocus ->
                            if (hasFocus) (getItem(holder.bindingAdapterPosition) as? EpisodeGroup)
                                ?.items?.firstOrNull()?.let { indexView.setSelectGroup(it) }
                        }
                    }
                }
            }
        }
    }
}
