/*
 * A page of the player's setting tabs. It is an empty container that shows one content fragment
 * (the resolution list, the subtitle list, the speed list...); listener lets the page ask the
 * player view to move focus back to the tab bar (0) or close the tabs (1).
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

abstract class SettingTabFragment : Fragment() {
    var listener: ((Int) -> Unit)? = null

    /** The fragment shown in this page. */
    abstract fun createContent(): Fragment

    val content: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentByTag(CONTENT_TAG) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentByTag(CONTENT_TAG) == null) {
            val child = createContent()
            if (child.arguments == null) child.arguments = arguments
            childFragmentManager.beginTransaction().add(view.id, child, CONTENT_TAG).commitNow()
        }
    }

    companion object {
        const val CONTENT_TAG = "setting_tab_content"
    }
}
