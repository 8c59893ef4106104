package unnamed

/**
 * Success handler of a callback-style request: the callback gets the response data. The media
 * type the caller asked for travels along for the caller's use.
 */
class ResultSuccessCallback(
    private val onResult: (Any?) -> Unit,
    val type: String,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        val data = when (response) {
            is com.lorviro.base.network.BaseResponse<*> -> response.data
            is com.welririx.libnetwork.network.BaseResponse<*> -> response.data
            else -> response
        }
        onResult(data)
    }
}
