package unnamed

/**
 * Small merged lambdas of the home screen.
 * 14: applied to each stack listener when the home reloads (tells it to reload).
 * 5: registered callback run once the home screen is set up; it refreshes the cached
 *    authorized folders.
 */
class TaskLambda(private val type: Int) : (Any?) -> Unit, () -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            14 -> (p1 as? StackListener)?.onStackReload()
            else -> invoke()
        }
    }

    override fun invoke() {
        when (type) {
            5 -> AuthDirCache.refresh()
            else -> Unit
        }
    }
}
