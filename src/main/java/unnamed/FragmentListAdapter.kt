/*
 * Pages through a fixed list of fragments, resuming only the page being shown.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListAdapter(fm: FragmentManager, val fragments: List<Any>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    /**
     * Each entry must be a Fragment, or the cast throws.
     */
    override fun getItem(position: Int): Fragment = fragments[position] as Fragment
}
