package unnamed

/** Detail state of the movie page, with the streams chosen on it. */
class MovieDetailViewModel : DetailViewModel() {
    /** The streams chosen on the page. */
    var selection: StreamSelectRequest? = null
        private set

    fun load(request: StreamSelectRequest) {
        selection = request
    }
}
