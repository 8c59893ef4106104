package unnamed

/** Kind 1: hands the card setting on to [target] (the caller's callback wrapped with the store). */
class SettingCallback(private val kind: Int, private val target: Callback3) : Callback3 {
    override fun invoke(result: Any?): Any? = target.invoke(result)
}
