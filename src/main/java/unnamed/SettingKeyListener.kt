/*
 * Consumes the key event, by returning true, at the first position when isDpadUp holds and at the
 * last when isDpadDown holds.
 */
package unnamed

import android.view.KeyEvent
import android.view.View

class SettingKeyListener(position: Int, data: List<*>) : View.OnKeyListener{

    val position: Int = position

    val data: List<*> = data

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if(position==0){
            // In a one-item list, position 0 is also the last, so down is consumed too.
            return event!!.isDpadUp || (position==data.lastIndex && event.isDpadDown)
        }
        if(position==data.lastIndex){
            return event!!.isDpadDown
        }
        return false
    }
}
