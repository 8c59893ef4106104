/*
 * Checks a server certificate by reading a JSON object with version, payload and sign from a
 * custom extension, recomputing the sign through CertSigner with the subject CN as secret, and
 * comparing the two. The hostname verifier uses this check when normal host matching fails.
 */
package com.welririx.libnetwork.network

import android.util.Log
import com.welririx.libnetwork.network.cert.CertSigner
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import org.json.JSONObject

/**
 * Trim 证书校验：从证书扩展 1.9.8.8.1.0.2.3 读取 version/payload/sign
 */
object TrimCertValidator {

    private const val TRIM_EXTENSION_OID = "1.9.8.8.1.0.2.3"

    /**
     * 校验证书扩展中的版本、负载和签名。
     * 签名所用的 secret 来自证书 Subject 的 CN 字段。
     */
    @Throws(CertificateException::class)
    fun validate(cert: X509Certificate): Boolean {
        val extensionValue = cert.getExtensionValue(TRIM_EXTENSION_OID) ?: return false

        // getExtensionValue returns the value still wrapped in a DER OCTET STRING, so the tag and
        // length are stripped before the bytes are read as JSON text in the default charset.
        val extValue = parseOctetString(extensionValue)
        val jsonStr = String(extValue)

        val jsonObj = try {
            JSONObject(jsonStr)
        } catch (e: Exception) {
            return false
        }

        val jsonVersion = jsonObj.optString("version", "")
        val jsonPayload = jsonObj.optString("payload", "")
        val jsonSign = jsonObj.optString("sign", "")

        if (jsonVersion.isEmpty() || jsonPayload.isEmpty() || jsonSign.isEmpty()) {
            return false
        }

        // 从证书 Subject(CN=...) 读取 secret
        val cn= extractCN(cert.subjectX500Principal.name)
        val secret= cn
        // A missing extension, bad JSON or empty field returns false, but an absent or blank CN
        // throws; the hostname verifier's runCatching turns that into false.
        if( secret.isEmpty()) {
            throw CertificateException("Certificate CN is empty")
        }

        val serverSign = CertSigner.computeSign(
            secret,
            jsonVersion,
            jsonPayload
        )

        // Signs that differ only in letter case count as equal.
        val result = serverSign.equals(
            jsonSign,
            ignoreCase = true
        )

        Log.i("network:Validator", "result=$result")
        return result
    }

    /**
     * Strips one DER OCTET STRING header. For 04 05 plus five bytes, the five bytes are returned;
     * for 04 81 C8, the long form says one length byte follows, so three bytes are skipped. Input
     * without tag 04 is returned unchanged.
     */
    private fun parseOctetString(extensionValue: ByteArray): ByteArray {
        if (extensionValue.size < 2 || extensionValue[0] != 0x04.toByte()) {
            return extensionValue
        }

        val len1 = extensionValue[1].toInt() and 0xFF
        return if (len1 < 0x80) {
            extensionValue.copyOfRange(2, extensionValue.size)
        } else {
            val lenBytes = len1 and 0x7F
            extensionValue.copyOfRange(2 + lenBytes, extensionValue.size)
        }
    }

    /**
     * Returns the first CN value, trimmed, so "CN=abc,O=x" gives "abc"; a name with no CN gives an
     * empty string.
     */
    private fun extractCN(principalName: String): String {
        return Regex(
            "CN=([^,]+)",
            RegexOption.IGNORE_CASE
        ).find(principalName)
            ?.groupValues
            ?.get(1)
            ?.trim()
            .orEmpty()
    }
}
