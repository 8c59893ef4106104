/*
 * Two click handlers R8 merged under one name; the owner passed in picks the group and the int
 * picks the branch inside it.
 *
 * Handles clicks on the settings screen: action 0 flips the P2P switch, 1 and 2 choose speed or
 * public-network priority, and any other value chooses the FN priority. Each branch saves the
 * whole settings object as JSON under FN_SETTING_KEY before it acts on the connection.
 *
 * Handles detail-page clicks by kind: 0 flips the favorite flag, 1 defers to the owner's
 * onButtonClick, and any other kind flips the watched flag.
 *
 * A plain () -> Unit owner is simply invoked, whatever the kind.
 *
 * The settings-screen group is served by FnSettingClickHandler (FnSettingActivity's listener)
 * and the app builds ClickHandler only with a function owner, so only that role is kept here.
 */
package unnamed

import android.view.View

// 事件处理方法
class ClickHandler(
    private val owner: Any,
    private val kind: Int,
) : View.OnClickListener, (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    override fun onClick(view: View?) {
        when (owner) {
            is Function0<*> -> owner()
        }
    }
}
