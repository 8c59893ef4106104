package unnamed

/** Filter groups of the old list screens: all data filters, watched state, persons. */
enum class LoadMode {
    DEFAULT,
    DATA,
    WATCH,
    PERSON,
}
