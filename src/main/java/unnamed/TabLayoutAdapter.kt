package unnamed

/** Tabs of a vertical tab strip. */
interface TabLayoutAdapter {
    fun getCount(): Int

    fun getTitle(position: Int): CharSequence
}
