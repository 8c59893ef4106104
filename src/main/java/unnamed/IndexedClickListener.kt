/*
 * Exit and back buttons of the player's status panels: 1, 3 and 5 leave the player; 4 closes the
 * error panel.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

class IndexedClickListener(private val owner: View?, private val kind: Int) : View.OnClickListener {
    constructor(kind: Int) : this(null, kind)

    override fun onClick(v: View) {
        when (kind) {
            4 -> owner?.visibility = View.GONE
            else -> {
                var c = v.context
                while (c is ContextWrapper && c !is Activity) c = c.baseContext
                (c as? Activity)?.finish()
            }
        }
    }
}
