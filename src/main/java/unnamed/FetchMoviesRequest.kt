package unnamed

import com.lorviro.base.entity.params.ItemReqParams
import kotlin.coroutines.Continuation

/** POST item/list with the list screen's parameters. */
class FetchMoviesRequest(private val params: ItemReqParams, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.listItems(params)
}
