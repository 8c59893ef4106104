/*
 * Runs as a one-step coroutine state machine. On first entry it joins the two lists and awaits a
 * MultiFetchCoroutine through az.C. On resumption it returns the fetched result.
 */
package unnamed

import com.lorviro.tv.bean.FnNetPriority

class SearchResultsCoroutine : a70, ry {

    /**
     * 0 means not started, and 1 means awaiting the fetch. Any other value throws.
     */
    var label: Int = 0
    val repository: HostProber
    val tag: String
    val primaryList: List<*>
    val secondaryList: List<*>
    val query: String
    val priority: FnNetPriority
    val enabled: Boolean

    constructor(
        repository: HostProber,
        primaryList: List<*>,
        secondaryList: List<*>,
        query: String,
        enabled: Boolean,
        tag: String,
        priority: FnNetPriority,
        completion: lh?
    ) : super(1, completion) {
        this.repository = repository
        this.primaryList = primaryList
        this.secondaryList = secondaryList
        this.query = query
        this.enabled = enabled
        this.tag = tag
        this.priority = priority
    }

    override fun create(completion: lh): lh {
        val tag = tag
        val priority = priority
        return SearchResultsCoroutine(repository, primaryList, secondaryList, query, enabled, tag, priority, completion)
    }

    /**
     * Each invocation builds a fresh copy through create, so the label starts at 0 and one
     * instance is never run twice.
     */
    override fun invoke(o: Any?): Any? = (create(o as lh) as SearchResultsCoroutine).invokeSuspend(Zb0.a)

    override fun invokeSuspend(o: Any?): Any? {
        val ih = Ih.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                qG.a0(o)
                val fnNetPriority = FnNetPriority.SPEED
                val allResponders = Ee.A0(primaryList, secondaryList)
                // Retry is on for every priority except SPEED.
                val retry = priority != fnNetPriority
                label = 1
                val bypassCache = false
                val useNetworkIfUnavailable = true
                val o2 = az.C(MultiFetchCoroutine(allResponders, retry, repository, enabled, tag, bypassCache, 15L, useNetworkIfUnavailable, query, null), this)
                // Returning COROUTINE_SUSPENDED hands control back. The result arrives later
                // through the label-1 path.
                if (o2 == ih) return ih
                return o2
            }
            // Rethrows a failure carried in o, otherwise passing the value through.
            1 -> qG.a0(o)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return o
    }
}
