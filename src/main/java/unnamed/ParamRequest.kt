package unnamed

/** A server call taking a request body: case kind of [ApiRequestCoroutine]. */
class ParamRequest(val params: Any?, completion: Any?, val kind: Int) : suspend () -> Any? {
    /** Made with the request, so it takes the token of that moment. */
    private val request = ApiRequestCoroutine(params, kind)

    override suspend fun invoke(): Any? = request.invoke()
}
