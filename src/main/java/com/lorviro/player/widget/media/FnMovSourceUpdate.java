/*
 * A new request for a playing fnmov source, in the forms its users need: the URL, the headers as
 * a map, the headers as the IJK core's "Key:Value\r\n" text, and the User-Agent found among them.
 */
package com.lorviro.player.widget.media;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class FnMovSourceUpdate {
    final String url;
    final Map<String, String> headers;
    final String headerText;
    final String userAgent;

    private FnMovSourceUpdate(String url, Map<String, String> headers, String headerText, String userAgent) {
        this.url = url;
        this.headers = headers;
        this.headerText = headerText;
        this.userAgent = userAgent;
    }

    /**
     * Null for an empty URL; an fnmov: prefix is taken off, since the caller adds it. Entries with an empty key
     * or value are dropped, as CategoryPlayer.buildHttpHeaders does; the text joins the rest as
     * key:value each ending in CRLF (empty when none). The User-Agent key is matched ignoring case,
     * the last match winning.
     */
    static FnMovSourceUpdate create(String requestUrl, Map<String, String> requestHeaders) {
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        String url = requestUrl.trim();
        if (url.regionMatches(true, 0, "fnmov:", 0, 6)) {
            url = url.substring(6);
        }
        if (url.isEmpty()) {
            return null;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        if (requestHeaders != null) {
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StringBuilder text = new StringBuilder();
        String userAgent = null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            text.append(entry.getKey()).append(':').append(entry.getValue()).append("\r\n");
            if ("User-Agent".equalsIgnoreCase(entry.getKey())) {
                userAgent = entry.getValue();
            }
        }
        return new FnMovSourceUpdate(url, Collections.unmodifiableMap(headers), text.toString(), userAgent);
    }
}
