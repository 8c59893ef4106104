package com.lorviro.tv.widgets.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import unnamed.FragmentOp
import unnamed.FragmentRemover
import unnamed.FragmentTransactionBuilder
import unnamed.ListUtils

@Suppress("MemberVisibilityCanPrivate")
class FragmentTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The adapter can be set only once; later assignments, including null, are ignored. Setting it
     * resets currentItem to -1, so the first selectTab call for any valid id, including 0, is not
     * skipped as already selected.
     */
    var adapter: FragmentRemover? = null
        set(value) {
            if (field == null && value != null) {
                field = value
                currentItem = -1
            }
        }

    var currentItem = 0
        private set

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
            // Returns with no change when no adapter is set, when id is outside the adapter's
            // fragments list, or when id is already current and shouldSelect is false.
            if (id < 0 || id >= (adapter.fragments?.size ?: 0)
                || (fragmentTabView.currentItem == id && !shouldSelect)
            ) return

            fragmentTabView.currentItem = id

            val fragmentManager = adapter.fragmentManager

            FragmentTransactionBuilder(fragmentManager).apply {
                // Custom animations apply only when both are nonzero, and pop animations are then
                // reset to 0.
                if (enterAnim != 0 && exitAnim != 0) {
                    enterAnimation = enterAnim
                    exitAnimation = exitAnim
                    popEnterAnimation = 0
                    popExitAnimation = 0
                }

                // hide the fragment that is shown now
                val currentFragment = adapter.currentFragment
                if (currentFragment != null) {
                    val attachedManager = currentFragment.A
                    if (attachedManager != null && attachedManager !== manager) {
                        throw IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment $currentFragment is already attached to a FragmentManager.")
                    }
                    addOp(FragmentOp(4, currentFragment))
                }

                // The tag joins the view id and tab index. For example, view id 100 and tab 2 give
                // "100:2", so a fragment added for this tab earlier is found and reused rather
                // than added again.
                val tag = "${fragmentTabView.id}:${id}"
                var selectFragment = fragmentManager.findFragmentByTag(tag)
                if (selectFragment != null) {
                    val attachedManager = selectFragment.A
                    if (attachedManager != null && attachedManager !== manager) {
                        throw IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment $selectFragment is already attached to a FragmentManager.")
                    }
                    addOp(FragmentOp(5, selectFragment))
                } else {
                    selectFragment = try {
                        adapter.fragments?.let { ListUtils.getOrNull(id, it) as Fragment? }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (!selectFragment!!.m()) {
                        doAddOp(fragmentTabView.id, selectFragment, tag, 1)
                    }
                }

                // This is recorded before the transaction runs, so the next selectTab call hides
                // this fragment.
                adapter.currentFragment = selectFragment
                if (addToBackStack) {
                    throw IllegalStateException("This transaction is already being added to the back stack")
                }
                manager.v(this, true)
            }
        }
    }
}
