package unnamed

/**
 * Keeps the fragment list supplied by the caller; no copy is made here.
 */
class FragmentListAdapter(fm: SupportFragmentManager, val fragments: List<Any>) :
    BaseFragmentPagerAdapter(fm) {}
