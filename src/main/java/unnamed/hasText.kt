package unnamed

/** True when the string is neither null nor blank. */
fun String?.hasText(): Boolean = !this.isNullOrBlank()
