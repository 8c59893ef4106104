/*
 * Coroutine body that collects one of the subtitle view model's flows for the dialog fragment.
 * Variant 0 collects subtitleToggleFlow and variant 1 collects subtitleSelectFlow, each into a
 * SubtitleEventCollector built with the same variant. invoke builds a fresh instance through
 * create and starts it. The label field records whether collection has begun, and a resume after
 * that point ends in the failure built by Failures.resumeFailure.
 */
package unnamed

import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class NasSubtitleCollector(
    val fragment: SubtitleDialogFragment,
    completion: ContinuationHandle?,
    val variant: Int,
) : SuspendBlock(2, completion), BinaryFunction {
    /**
     * 0 means not started and 1 means collection is running; any other value is rejected in
     * invokeSuspend.
     */
    var label: Int = 0

    /**
     * The value is ignored. The new instance copies fragment and variant and starts with label 0,
     * so each invoke runs from the beginning.
     */
    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle {
        when (variant) {
            0 -> {
                return NasSubtitleCollector(fragment, completion, 0)
            }

            else -> {
                return NasSubtitleCollector(fragment, completion, 1)
            }
        }
    }

    // collecting never finishes normally, so the call always reports suspension
    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        val variant = this.variant
        // Arguments of the wrong type throw ClassCastException here.
        val scopeHandle = scope as ScopeHandle
        val continuation = completion as ContinuationHandle
        when (variant) {
            0 -> {
                (create(scopeHandle, continuation) as NasSubtitleCollector).invokeSuspend(UnitResult.INSTANCE)
                return SuspendMarker.COROUTINE_SUSPENDED
            }

            else -> {
                (create(scopeHandle, continuation) as NasSubtitleCollector).invokeSuspend(UnitResult.INSTANCE)
                return SuspendMarker.COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                // A resume with label 1 means the collect call has returned, so the outcome is
                // turned into a thrown failure. Any other nonzero label is a resume without a
                // prior start.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throw Failures.resumeFailure(result)
                }
                // Rethrows a failure that was passed into the first start before any collection
                // begins.
                ResultUtils.throwOnFailure(result)
                val fragment = this.fragment
                val flow = (fragment.viewModelLazy.value as NasSubtitleViewModel).subtitleToggleFlow
                val collector = SubtitleEventCollector(fragment, 0)
                // The label is set before collectFlow, so a resume arriving from inside the
                // collect call takes the label-1 path.
                this.label = 1
                collectFlow(flow, collector, this)
                return suspended
            }

            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throw Failures.resumeFailure(result)
                }
                ResultUtils.throwOnFailure(result)
                val fragment = this.fragment
                val flow = (fragment.viewModelLazy.value as NasSubtitleViewModel).subtitleSelectFlow
                val collector = SubtitleEventCollector(fragment, 1)
                // Same ordering as the toggle branch: the label is set before collecting.
                this.label = 1
                collectFlow(flow, collector, this)
                return suspended
            }
        }
    }
}

/** The dialog's view model, as a lazy. */
private val NasSubtitleDialogFragment.viewModelLazy: Lazy<NasSubtitleViewModel> get() = lazyOf(subtitleViewModel)

private object Failures {
    /** What a resumed collect of a hot flow ends with: its failure (it never completes normally). */
    fun resumeFailure(result: Any?): Throwable =
        (result as? Result<*>)?.exceptionOrNull() ?: (result as? ResultError)?.exception
            ?: IllegalStateException("subtitle flow collection ended")
}
