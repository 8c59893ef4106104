package unnamed

/** A server call taking one id or text argument: case kind of [ApiCoroutine]. */
class FnIdRequest(val argument: String, completion: Any?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = ApiCoroutine(argument, kind).run()
}
