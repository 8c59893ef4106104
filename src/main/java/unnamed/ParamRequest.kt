package unnamed

/** A server call taking a request body: case kind of [ApiRequestCoroutine]. */
class ParamRequest(val params: Any?, completion: Any?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = ApiRequestCoroutine(params, kind).invoke()
}
