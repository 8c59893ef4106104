package unnamed

/** The API call picked by its type (14: GET user/info), as ApiCallContinuation2 makes it. */
internal typealias ApiRequestBlock = ApiCallContinuation2
