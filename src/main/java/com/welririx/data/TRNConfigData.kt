package com.welririx.data

/** A read view of remote config values. */
class TRNConfigData(private val values: Map<String, Any?>?) {
    /** All values, or null when the config has none. */
    fun getAll(): Map<String, Any?>? = values
}
