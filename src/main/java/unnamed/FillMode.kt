package unnamed

/** How a cache plan fills a task: ranged blocks on demand or the whole task. */
enum class FillMode(val label: String) {
    RANGED("ranged"),
    WHOLE_TASK("whole_task"),
}
