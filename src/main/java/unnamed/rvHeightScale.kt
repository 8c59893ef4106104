package unnamed

/**
 * A size of the design screen scaled by this screen's height, as the name says: the design is
 * 1920 x 1080 (the screen the first commit's comments measure in; the 1080 is a guess from them),
 * so 544 is 544 px on a 1080-pixel-high screen and half of it on a 540-pixel-high one.
 */
fun Int.rvHeightScale(): Int =
    (this * AppContext.getContext().resources.displayMetrics.heightPixels / 1080f + 0.5f).toInt()
