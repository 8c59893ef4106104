package unnamed

import com.lorviro.base.entity.media.ActorMoiveListRequest
import kotlin.coroutines.Continuation

/**
 * Request of the person page (kind 1): the items credited to the person in the given job
 * (Actor, Director, Screenplay), first page of 200.
 */
class GetPersonRequest(
    private val personGuid: String?,
    private val job: String?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        NetworkHolder.api.listActorMovies(ActorMoiveListRequest(personGuid, null, job, 1, 200))
}
