package unnamed

/** This server image path as a full address (AppGlobals.imageUrl); null or blank gives "". */
fun String?.toImageUrl(): String = AppGlobals.imageUrl(this)
