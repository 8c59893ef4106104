package unnamed

/**
 * A server call as a suspend block, picked by [type] (R8 merged several): 0 posts the event batch
 * [second] (LogUploader, with its LogBuffer as [first]).
 */
class ApiCallContinuation(
    private val first: Any?,
    private val second: Any?,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val type: Int
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (type) {
        0 -> postEvents(second as ArrayList<EventEntity>)
        else -> throw IllegalStateException("ApiCallContinuation type $type")
    }

    suspend fun postEvents(payload: ArrayList<EventEntity>) =
        NetworkHolder.httpUtil.create(EventApi::class.java).postBatchEvents(
            HashMap<String, Any>().apply {
                // The body is {"list": [params, ...]}, one entry per event in payload order.
                put("list", ArrayList<Any>().apply {
                    payload.forEach {
                        add(it.params)
                    }
                })
            }
        )
}
