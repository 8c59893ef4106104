package unnamed

/** Whether a DLNA transport control can take updates now. */
object ControlChecks {
    @JvmStatic
    fun isAvailable(control: Any?): Boolean = control != null
}
