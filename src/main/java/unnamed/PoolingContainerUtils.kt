/*
 * Walks a view and every descendant, calling onRelease on each listener kept in the holder stored
 * under the listener-holder tag.
 */
package unnamed

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerUtils {
    fun releaseViewTree(view: View) {
        for (child in view.allViews) {
            var holder = child.getTag(
                listenerHolderTag
            ) as ListenerHolder?
            if (holder == null) {
                holder = ListenerHolder()
                child.setTag(
                    listenerHolderTag,
                    holder
                )
            }

            val listeners = holder.listeners
            val lastIndex = listeners.lastIndex
            // Every registered listener is released, in reverse order of registration.
            for (i in lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }

    val listenerHolderTag = R.id.pooling_container_listener_holder_tag

    val isPoolingContainerTag = R.id.is_pooling_container_tag
}
