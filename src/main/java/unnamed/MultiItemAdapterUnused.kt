/*
 * The first commit's versions of members of MultiItemAdapter that the build does not hold as they
 * were (createHolder, bindHolder), kept out of the build (see the README): the built
 * MultiItemAdapter has its own createHolder, bindHolder; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: getInflater, UserStore, getLoginUser,
 * SubtitleSearchCallback. It keeps the class's first-commit name.
 *
 * Of createHolder, the else branch stands as it was in the built MultiItemAdapter and is not
 * repeated here.
 */
package unnamed

import android.annotation.SuppressLint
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

class MultiItemAdapter : BaseListAdapter {
    override fun createHolder(parent: ViewGroup): ItemViewHolder {
        when (id) {
            1 -> {
                val inflater =
                    LayoutInflaterHelper.getInflater(parent, "parent")
                // Server rows are inflated here so the focus listener is attached once per view,
                // not on every bind.
                val inflate = inflater.inflate(R.layout.item_video_server, parent, false)
                inflate.onFocusChangeListener = FocusChangeHandler(4, this)
                return ItemViewHolder(inflate)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindHolder(holder: ItemViewHolder, item: Any) {
        when (id) {
            0 -> {
                val itemBinding = ItemAccountManagerBinding.bind(holder.itemView)
                // Both groups are toggled in each branch because recycled rows keep the visibility
                // of their previous item.
                when (item) {
                    is String -> {
                        itemBinding.groupAddUser.show()
                        itemBinding.groupUser.hide()
                        itemBinding.tvAccountLogin.hide()
                        itemBinding.tvAccountType.hide()
                        itemBinding.root.onFocusChangeListener = FocusChangeHandler(0, this)
                    }

                    is UserInfoModel -> {
                        itemBinding.groupAddUser.hide()
                        itemBinding.groupUser.show()
                        itemBinding.tvUserName.text = item.username
                        val lock = LoginManager.lock
                        val loginInfo =
                            UserStore.getInstance().getLoginUser()
                        // The type badge shows only on the row whose guid equals the logged-in
                        // user's guid.
                        if (loginInfo?.guid == item.guid) {
                            itemBinding.tvAccountType.show()
                        } else {
                            itemBinding.tvAccountType.hide()
                        }
                        // Replaced on each bind because it captures this row's item, binding and
                        // holder.
                        itemBinding.root.onFocusChangeListener =
                            AccountFocusListener(this, itemBinding, item, holder)
                    }
                }
            }

            1 -> {
                val bind = ItemVideoServerBinding.bind(holder.itemView)
                if (item is VideoServerModel) {
                    bind.tvServerName.text =
                        item.realServerName.ifEmpty {
                            holder.itemView.context.getString(R.string.unknown_server_name)
                        }
                    bind.groupAddServer.hide()
                    bind.groupServer.show()
                    // Fn logins show fnID in place of host:port.
                    if (item.isFnLogin) {
                        bind.tvServerIp.text = "${item.fnID}"
                    } else {
                        bind.tvServerIp.text = "${item.realHost}:${item.port}"
                    }
                    bind.tvTag.visibility = if (!item.isFromLocal) View.GONE else View.VISIBLE
                } else {
                    bind.groupServer.hide()
                    bind.groupAddServer.show()
                    bind.tvTag.hide()
                }
            }

            else -> {
                // Ids other than 0 and 1 land here and need an EpisodeGroup item, a TvTextView row
                // and a TvIndexView tag; anything else throws ClassCastException.
                val episodeGroup = item as EpisodeGroup
                val itemView = holder.itemView as TvTextView
                val tvIndexView = this.tag as TvIndexView
                itemView.text = episodeGroup.title
                itemView.selectBgColor =
                    CoroutineLauncher.resolveColor(
                        itemView.context,
                        R.color.fill_fill_2
                    )
                // Replaced on each bind because it captures this row's group; a recycled row
                // shows another group.
                itemView.onTvFocusListener = SubtitleSearchCallback(this, episodeGroup, tvIndexView, 7)
            }
        }
    }
}
