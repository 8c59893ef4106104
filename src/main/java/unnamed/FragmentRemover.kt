/*
 * Finds the fragment tagged with a container view's id and a position, and removes it from the
 * held FragmentManager in a transaction committed at once. The fragment list and currentFragment
 * are only stored.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentRemover(val mFragmentManager: FragmentManager, fragments: ArrayList<Fragment>?) {
    var currentFragment: Fragment? = null
    val fragments: List<Fragment>? = fragments

    fun removeFragment(container: View, position: Int) {
        val fragmentManager = mFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        // Fragments are tagged as "<containerId>:<position>"
        val fragment = fragmentManager.findFragmentByTag(container.getId().toString() + ":" + position)
        // A missing fragment, or one no longer added, leaves the transaction uncommitted, so the
        // call changes nothing.
        if (fragment != null && fragment.isAdded) {
            beginTransaction.remove(fragment)
            // Runs the removal synchronously, and it is allowed even after the host's state has
            // been saved.
            beginTransaction.commitNowAllowingStateLoss()
        }
    }
}
