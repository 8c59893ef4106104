/*
 * Hosts one fragment at a time from an adapter's list, switching by hiding the shown fragment and
 * showing or adding the chosen one in a single transaction. The adapter can be set only once, and
 * setting it resets currentItem to -1 so the first selectTab call always goes ahead. selectTab is
 * the only place that changes currentItem and the adapter's currentFragment. Each fragment is
 * tagged with the view id and its index, so a later selection finds the existing instance instead
 * of adding a new one.
 */
package com.lorviro.tv.widgets.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import unnamed.FragmentRemover
import unnamed.ListUtils

@Suppress("MemberVisibilityCanPrivate")
open class FragmentTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var adapter: FragmentRemover? = null
        set(value) {
            // Only the first non-null assignment is kept; any later assignment, null included, is
            // ignored. The reset to -1 means no valid index equals currentItem yet.
            if (field == null && value != null) {
                field = value
                currentItem = -1
            }
        }

    var currentItem = 0
        private set

    /**
     * Throws IllegalArgumentException when no adapter has been set.
     */
    val currentFragment: Fragment?
        get() = (adapter ?: throw IllegalArgumentException("please call setAdapter first.")).currentFragment

    companion object {
        @JvmStatic
        fun selectTab(
            fragmentTabView: FragmentTabView,
            id: Int,
            enterAnim: Int = 0,
            exitAnim: Int = 0,
            shouldSelect: Boolean = false
        ) {
            val adapter = fragmentTabView.adapter ?: return
            // Returns without change for an index outside the list (with 3 fragments, id 3 is
            // rejected) or for the tab already selected, unless shouldSelect forces it. A null
            // list counts as size 0, so every id is rejected.
            if (id < 0 || id >= (adapter.fragments?.size ?: 0)
                || (fragmentTabView.currentItem == id && !shouldSelect)
            ) return

            fragmentTabView.currentItem = id

            val fragmentManager = adapter.mFragmentManager

            fragmentManager.beginTransaction().apply {
                // Custom animations apply only when both resources are nonzero; the pop animations
                // are always 0.
                if (enterAnim != 0 && exitAnim != 0) {
                    setCustomAnimations(enterAnim, exitAnim, 0, 0)
                }

                // hide the fragment that is shown now
                val currentFragment = adapter.currentFragment
                if (currentFragment != null) {
                    hide(currentFragment)
                }

                // With view id 7 and index 2, the tag is "7:2".
                val tag = "${fragmentTabView.id}:${id}"
                var selectFragment = fragmentManager.findFragmentByTag(tag)
                if (selectFragment != null) {
                    show(selectFragment)
                } else {
                    selectFragment = try {
                        adapter.fragments?.let { ListUtils.getOrNull(id, it) as Fragment? }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (!selectFragment!!.isAdded) {
                        add(fragmentTabView.id, selectFragment, tag)
                    }
                }

                adapter.currentFragment = selectFragment
                // Runs the transaction at once, without throwing if the host's state was already
                // saved.
                commitNowAllowingStateLoss()
            }
        }
    }
}
