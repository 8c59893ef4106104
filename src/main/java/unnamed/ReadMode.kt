/*
 * How a cache session reads the source: ranged block requests or the whole task in one stream.
 */
package unnamed

enum class ReadMode(val key: String) {
    RANGED("ranged"),
    WHOLE_TASK("whole_task"),
}
