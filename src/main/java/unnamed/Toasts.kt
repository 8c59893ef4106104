package unnamed

/** Player toasts. */
object Toasts {
    @JvmStatic
    fun show(duration: Int, text: String, alternate: Boolean) = ToastUtil.show(duration, text, alternate)

    @JvmStatic
    fun showText(text: String, alternate: Boolean) = ToastUtil.show(0, text, alternate)
}
