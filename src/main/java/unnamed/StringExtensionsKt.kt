/*
 * Helpers that cut a string by character count, clamped to its length.
 */
package unnamed

/**
 * 截断字符串，移除最后一个字符
 * @return 移除最后一个字符后的字符串，如果字符串为空则返回空字符串
 */
fun String.dropLast(): String = take((length - 1).coerceAtLeast(0))

fun String.take(n: Int): String {
    // A count beyond the length is clamped; a negative count throws.
    require(n >= 0) { "Requested character count $n is less than zero." }
    return substring(0, n.coerceAtMost(length))
}
