package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorviro.framework.base.BaseVMActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal suspend fun BaseVMActivity<*, *>.lifecycleCollector() {
    // Shared between every STARTED run of the block below
    val isFirstEnter = Ref.BooleanRef()
    // The block runs each time the lifecycle reaches STARTED and is cancelled when it drops below.
    repeatOnLifecycle(Lifecycle.State.STARTED, StartedStateBlock(isFirstEnter, this, null))
}

/** The coroutine BaseVMActivity starts in onCreate: runs [lifecycleCollector] for [activity]. */
class LifecycleCollector(private val activity: BaseVMActivity<*, *>, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycleCollector()
    }
}
