package unnamed

/**
 * Thread-safety mode of the lazy holders built by AppUtils.createLazy. The declaration order is
 * the ordinal order that createLazy maps: SYNCHRONIZED, PUBLICATION, NONE.
 */
enum class LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE,
}
