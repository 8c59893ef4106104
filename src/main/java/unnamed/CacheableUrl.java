/*
 * Cache key for a URL given either as a URL object or as a non-empty string, paired with a
 * UrlSignature. getCacheKey supplies the text that equals, hashCode, toString and updateDigest all
 * use, so a URL and a string with the same text and signature are equal. toURL and updateDigest
 * compute their results once and keep them in fields.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public final class CacheableUrl implements CacheKey {
    public final URL url;
    public final String stringUrl;
    public final UrlSignature signature;

    public String encodedUrl;
    public URL toURL;

    public volatile byte[] cacheKeyBytes;
    public int hash;

    public CacheableUrl(URL url) {
        // The URL form always takes the default signature.
        UrlSignature signature = UrlSignature.DEFAULT;
        CoroutineLauncher.checkNotNull(url, "Argument must not be null");
        this.url = url;
        this.stringUrl = null;
        CoroutineLauncher.checkNotNull(signature, "Argument must not be null");
        this.signature = signature;
    }

    public CacheableUrl(String url, UrlSignature signature) {
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = url;
        CoroutineLauncher.checkNotNull(signature, "Argument must not be null");
        this.signature = signature;
    }

    public String getCacheKey() {
        if (stringUrl != null) {
            return stringUrl;
        }
        CoroutineLauncher.checkNotNull(url, "Argument must not be null");
        return url.toString();
    }

    public URL toURL() throws MalformedURLException {
        if (toURL == null) {
            if (TextUtils.isEmpty(encodedUrl)) {
                String unsafeStringUrl = stringUrl;
                if (TextUtils.isEmpty(unsafeStringUrl)) {
                    CoroutineLauncher.checkNotNull(url, "Argument must not be null");
                    unsafeStringUrl = url.toString();
                }
                // Percent-encodes everything except letters, digits and the listed characters, so
                // existing escapes and URL delimiters survive while spaces and non-ASCII text are
                // escaped; the result is cached so later calls skip encoding.
                encodedUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
            }
            toURL = new URL(encodedUrl);
        }
        return toURL;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The key bytes are encoded with CHARSET once and reused for every digest.
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKey().getBytes(CHARSET);
        }
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CacheableUrl) {
            CacheableUrl other = (CacheableUrl) o;
            return getCacheKey().equals(other.getCacheKey())
                    && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A hash that comes out as 0 is never cached and is recomputed on every call.
        if (hash == 0) {
            hash = getCacheKey().hashCode();
            hash = 31 * hash + signature.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        return getCacheKey();
    }
}
