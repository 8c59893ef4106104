package unnamed

/** The badge image of a resolution key, null when there is none. */
fun String.rvResolutionDrawableIcon(): Int? = MediaUtils.getResolutionBadgeRes(this)
