/*
 * Cleans a map of request headers. Names are trimmed and lower-cased, then kept only if they are
 * valid tokens, are not in the forbidden set, and are paired with a non-empty value that has no
 * control or format characters. Any repeated name, compared case-insensitively, rejects the whole
 * map.
 */
package unnamed

import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

abstract class HeaderFilter {

    /**
     * Filters the provided headers, dropping invalid, forbidden and empty ones.
     *
     * @param headers A map of header names to their values.
     * @return An unmodifiable map of the remaining headers with lower-cased names,
     * or an empty map if a header name occurs twice.
     */
    companion object {
        private val forbiddenHeaders = setOf("authorization", "cookie", "host", "content-length", "transfer-encoding", "connection", "proxy-authorization", "proxy-authenticate", "upgrade")


            // 白名单
            private val allowedHeaders = setOf(
                "x-access-code",
                "x-access-source",
                "x-device-id",
            )
        // RFC 7230 token 规则（方法、协议名、大多数 header 名）
        private val tokenPattern: Regex = Regex("[A-Za-z0-9!#$%&'*+.^_`|~\\-]+")
         @JvmStatic
         fun filterHeaders(headers: Map<String, String>): Map<String, String> {
            val filtered = LinkedHashMap<String, String>()
            // Names enter seen before any rule is checked, so a duplicate is caught even when its
            // first copy was dropped.
            val seen = LinkedHashSet<String>() // 用于做大小写不敏感唯一性校验
            for ((rawName, rawValue) in headers) {
                val name = rawName.trim().lowercase(Locale.ROOT)
                // For example, "X-Device-Id" and " x-device-id" both become "x-device-id", so the
                // second add fails and an empty map is returned.
                if (!seen.add(name)) {
                    ListUtils2.reportDuplicate()
                    return emptyMap()
                }
                // trim removes surrounding whitespace, so a trailing CR or LF never reaches the
                // control check. An inner "a\r\nb" still fails it.
                val value = rawValue.trim()
                // 规则1：必须是 token
                if (!tokenPattern.matches(name)) continue
                // 规则2：禁止危险字段
                if (name in forbiddenHeaders) continue
                // 规则3：禁止值里出现裸换行/控制字符（防 CRLF 注入）
                var hasControlChar = false
                var offset = 0
                while (offset < value.length) {
                    val codePoint = value.codePointAt(offset)
                    val charType = Character.getType(codePoint)
                    // 仅检查 Cc (15) 和 Cf (16) 类型
                    if (charType == Character.CONTROL.toInt() ||
                        charType == Character.FORMAT.toInt()) {
                        hasControlChar = true
                        break
                    }
                    // Stepping by charCount keeps surrogate pairs whole, so a character above
                    // U+FFFF is classified as one code point.
                    offset += Character.charCount(codePoint)
                }
                if (hasControlChar) continue
                // 空值跳过
                if (value.isEmpty()) continue
                // 放入过滤后的map
                filtered[name] = value
            }
            return Collections.unmodifiableMap(filtered) // 不可变视图
        }
    }
}
