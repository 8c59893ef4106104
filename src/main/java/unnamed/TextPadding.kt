package unnamed

/** Text padding used by the buffer display. */
object TextPadding {
    /** value between prefix and suffix, for example pad(5, " ", " s") gives " 5 s". */
    @JvmStatic
    fun pad(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
