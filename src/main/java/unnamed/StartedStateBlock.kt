package unnamed

import com.lorviro.framework.base.BaseVMActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Runs each time the screen reaches STARTED: the first time it starts the screen's observers
 * (BaseVMActivity.observeData); the collections live until the screen is destroyed.
 */
class StartedStateBlock(
    private val isFirstEnter: Ref.BooleanRef,
    private val activity: BaseVMActivity<*, *>,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isFirstEnter.element) {
            isFirstEnter.element = true
            activity.observeData()
        }
    }
}
