package unnamed

/** One poster load of a library tile; [target] receives the bitmap. */
class PosterRequest {
    var target: PosterTarget? = null
}
