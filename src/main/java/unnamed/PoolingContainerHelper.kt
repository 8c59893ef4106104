/*
 * Walks a view and all of its descendants. Each view gets a ListenerHolder tag, created and
 * attached if missing, so after the walk every visited view carries one. Every listener in a
 * view's holder is released, the last registered first. Both tag ids come from the androidx
 * poolingcontainer resources.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.customview.poolingcontainer.R

object PoolingContainerHelper {
    fun checkPoolingContainers(root: View) {
        // The sequence is lazy: it yields the root first, then its descendants only when the root
        // is a ViewGroup.
        val views = sequence {
            yield(root)
            if (root is ViewGroup) {
                yieldAll(root.descendants)
            }
        }
        for (view in views) {
            val listenerHolder = view.getTag(PoolingContainerHelper.listenerHolderTag) as ListenerHolder?
                ?: ListenerHolder().also {
                    view.setTag(PoolingContainerHelper.listenerHolderTag, it)
                }
            val listeners = listenerHolder.listeners
            val lastIndex = CollectionUtils.lastIndex(listeners)
            // lastIndex is -1 only for an empty list, so no listener is released then.
            for (i in lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }

    val listenerHolderTag: Int = R.id.pooling_container_listener_holder_tag

    val isPoolingContainerTag: Int = R.id.is_pooling_container_tag
}
