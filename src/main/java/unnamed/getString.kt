package unnamed

/** A string resource of the app, formatted with the arguments when there are any. */
fun getString(resId: Int, vararg args: Any?): String {
    val context = AppContext.getContext()
    return if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)
}
