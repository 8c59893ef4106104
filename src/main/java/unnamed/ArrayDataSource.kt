package unnamed

/**
 * Backing list of the media stream dialog: section titles (String) followed by their streams.
 */
class ArrayDataSource : ArrayList<Any?>()
