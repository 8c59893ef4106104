/*
 * Implements a flow stage as a hand-written suspend state machine. run reuses or creates a
 * continuation object, switches on its label, and saves the values it still needs into that object
 * before any call that may return COROUTINE_SUSPENDED, so a resumed run continues where it
 * stopped. The mode is fixed by which constructor was used. Modes 0 and 1 step through labels 0, 1
 * and 2, while the last mode makes one delegating call and keeps no state of its own.
 */
package unnamed

/**
 * Flow operator working in one of three modes:
 * 0 runs [block] on a [BlockScope] before collecting [upstream],
 * 1 collects [upstream] and hands a caught error to [block],
 * any other mode collects [upstream] through a [ConnectFlowCollector] wrapping [block].
 */
class ScopedInvoker : FlowSource {
    /**
     * Set only by the constructors, to 0, 1 or 2. run treats any value other than 0 and 1 as the
     * wrapping mode.
     */
    @JvmField
    val mode: Int

    /**
     * Stored as LambdaBase and cast back in run to BinaryAction in modes 0 and 2, or to
     * TernaryAction in mode 1, matching the constructor's parameter type.
     */
    @JvmField
    val block: LambdaBase

    /**
     * A SuspendingAdapter in modes 0 and 1 and a ScopedInvoker in mode 2; run casts it according
     * to the mode.
     */
    @JvmField
    val upstream: FlowSource

    /**
     * Selects mode 1, which collects upstream and passes any caught error to the action.
     */
    constructor(upstream: SuspendingAdapter, action: TernaryAction) {
        mode = 1
        this.upstream = upstream
        block = action as LambdaBase
    }

    override fun run(collector: FlowSink, continuation: ResumableCallback): Any? {
        when (mode) {
            0 -> {
                val state: OnStartContinuation
                // A set high bit in label marks this run's own continuation being resumed. The bit
                // is cleared and the object is reused so its saved fields and label are read.
                // Otherwise a fresh state object wraps the caller's continuation.
                if (continuation is OnStartContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    state = continuation
                } else {
                    state = OnStartContinuation(this, continuation)
                }
                val result: Any? = state.result
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val owner: ScopedInvoker
                val target: FlowSink
                val scope: BlockScope
                when (state.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val safeCollector = BlockScope(collector, state.context)
                        val outcome: Any? = try {
                            state.owner = this
                            state.collector = collector
                            state.safeCollector = safeCollector
                            // The label is advanced before the block runs, so that if the block
                            // suspends, resuming lands in branch 1.
                            state.label = 1
                            (block as BinaryAction).invoke(safeCollector, state)
                        } catch (e: Throwable) {
                            // The BlockScope is released before any error propagates, both here
                            // and in branch 1.
                            safeCollector.releaseIntercepted()
                            throw e
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                        owner = this
                        target = collector
                        scope = safeCollector
                    }

                    1 -> {
                        scope = state.safeCollector
                        target = state.collector
                        owner = state.owner
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            scope.releaseIntercepted()
                            throw e
                        }
                    }

                    // Label 2 means the upstream collection suspended earlier and has now
                    // finished, so only its result is checked.
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The scope is released before upstream is collected, whether the block finished
                // at once or after resuming.
                scope.releaseIntercepted()
                val source = owner.upstream as SuspendingAdapter
                // The saved references are dropped before the upstream call so the state object no
                // longer holds them. Label 2 makes a later resume just check the result and return
                // Unit.
                state.owner = null
                state.collector = null
                state.safeCollector = null
                state.label = 2
                if (source.run(target, state) === suspended) {
                    return suspended
                }
                return UnitValue.INSTANCE
            }

            1 -> {
                val state: CatchContinuation
                if (continuation is CatchContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    state = continuation
                } else {
                    state = CatchContinuation(this, continuation)
                }
                var result: Any? = state.result
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val target: FlowSink
                val owner: ScopedInvoker
                when (state.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val source = upstream as SuspendingAdapter
                        state.owner = this
                        state.collector = collector
                        state.label = 1
                        // The value returned here, or after a resume the value delivered in branch
                        // 1, is read below as the caught Throwable or null.
                        result = BitmapUtils.collectCatching(source, collector, state)
                        if (result === suspended) {
                            return suspended
                        }
                        target = collector
                        owner = this
                    }

                    1 -> {
                        target = state.collector
                        owner = state.owner
                        ResultChecks.throwOnFailure(result)
                    }

                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The upstream result is the caught error, or null when it completed normally
                val error = result as Throwable?
                if (error != null) {
                    val action = owner.block
                    state.owner = null
                    state.collector = null
                    state.label = 2
                    // The action receives the downstream collector and the error. With label
                    // already set to 2, a suspension inside it ends in the return of branch 2.
                    val outcome = (action as TernaryAction).invoke(target, error, state)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            else -> {
                // No state object is needed, because the caller's continuation is passed straight
                // through to the upstream ScopedInvoker along with a collector that wraps the
                // target and the block.
                val outcome = (upstream as ScopedInvoker).run(
                    ConnectFlowCollector(collector, block as BinaryAction),
                    continuation,
                )
                // Any result other than the suspension marker is turned into Unit.
                return if (outcome !== SuspensionState.COROUTINE_SUSPENDED) UnitValue.INSTANCE else outcome
            }
        }
    }

    /**
     * Selects the wrapping mode, which requires another ScopedInvoker as upstream.
     */
    constructor(upstream: ScopedInvoker, action: BinaryAction) {
        mode = 2
        this.upstream = upstream
        block = action as LambdaBase
    }

    /**
     * Selects mode 0. The action-first parameter order distinguishes this constructor from the
     * mode 1 constructor, which takes a SuspendingAdapter first.
     */
    constructor(action: BinaryAction, upstream: SuspendingAdapter) {
        mode = 0
        block = action as LambdaBase
        this.upstream = upstream
    }
}
