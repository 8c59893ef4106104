package unnamed

import android.view.View

/**
 * Retry button of a list screen: runs [action] (a () -> Unit or (Any?) -> Any? callback).
 * The three-argument form is the movie list's filter-reset action: the list, its controller and
 * the view are kept and the list view is asked to reload.
 */
class RetryCallback private constructor(
    private val action: Any?,
    private val type: Int,
    private val extra: Any?,
) : View.OnClickListener {

    constructor(action: Any?, type: Int) : this(action, type, null)

    constructor(items: Any?, controller: Any?, view: Any?) : this(controller, 1, view)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) = invoke()

    @Suppress("UNCHECKED_CAST")
    fun invoke() {
        when (action) {
            is Function0<*> -> action.invoke()
            is Function1<*, *> -> (action as (Any?) -> Any?).invoke(extra)
        }
    }
}
