/*
 * Pairs the current page name with whether it is in the foreground.
 */
package unnamed

/**
 * 诊断状态：当前页面及是否在前台。
 */
data class DiagnosticState(
    val page: String,
    val foreground: Boolean,
) {
    override fun toString(): String = "DiagnosticState(page=$page, foreground=$foreground)"
}
