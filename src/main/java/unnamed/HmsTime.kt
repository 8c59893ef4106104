package unnamed

/** A duration split into hours, minutes and seconds. */
data class HmsTime(val hours: Int, val minutes: Int, val seconds: Int)
