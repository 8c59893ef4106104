package unnamed

/** A key handler the NAS subtitle browser hands its back key to. */
interface Supplier
