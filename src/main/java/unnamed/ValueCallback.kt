package unnamed

/** Receives a value chosen in the decode selector. */
fun interface ValueCallback {
    fun onValue(value: Any?)
}
