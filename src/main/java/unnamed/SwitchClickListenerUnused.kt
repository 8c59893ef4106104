/*
 * Branch 7 of SwitchClickListener, moved out: nothing constructs it, in the build or in the first
 * commit (the app builds modes 0, 3, 4, 5, 6, 8 and a function one), and it needs
 * TrackAdapter.dispatchTrackClick, which exists nowhere here. Kept out of the build (see the
 * README); it keeps the class's first-commit name.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.player.widget.adapter.TrackAdapter
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.account.dialog.LogoutDialog
import com.lorviro.tv.modules.detail.dialog.ProfileDialog
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.SelectPlayModeDialog
import com.lorviro.tv.widgets.FilterItemView
import com.lorviro.tv.widgets.FilterSelectView
import com.lorviro.tv.widgets.dialog.UpdateLayoutDialog
import com.lorviro.tv.widgets.play.PlayerSwitchView

class SwitchClickListener : View.OnClickListener {
    /**
     * This overload always selects mode 0. The LogoutDialog parameter is not stored.
     */
    constructor(target: UserInfoModel, handler: AccountManagerActivity, logoutDialog: LogoutDialog) {
        this.mode = 0
        this.target = target
        this.argument = handler
    }

    override fun onClick(v: View?) {
        when (this.mode) {
            7 -> {
                TrackAdapter.dispatchTrackClick(
                    this.target as TrackAdapter,
                    this.argument as TrackBean,
                    v
                )
            }
        }
    }
}
