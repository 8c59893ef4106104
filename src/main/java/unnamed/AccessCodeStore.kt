/*
 * Keeps one access code per device under several cache keys (server guid, fnId, host and port, and
 * every address resolved for the fnId), so a lookup by any of them finds it. storeIdentity and
 * clearIdentity build the same key set through buildAddressKey and resolveAddresses, so a clear
 * reaches each key a store wrote while the address list is unchanged. Writes go through
 * saveEncrypted and reads through readSecret, which calls decrypt. Both derive the same AES key
 * and IV from fixed labels, so a change to one side must be made on the other too.
 */
@file:OptIn(ExperimentalEncodingApi::class)

package unnamed

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import com.lorviro.base.entity.config.FnConnectAddressListModel

class AccessCodeStore {

    val addressProvider: LambdaDispatcher = LambdaDispatcher(1)

    /**
     * Builds the address keys for every known address of the device,
     * combined with its non-default ports (or the identity's port if none remain).
     */
    fun resolveAddresses(identity: AccessCodeIdentity): Set<String> = runCatching {
        // A blank fnId, or a null model from the provider, gives no address keys.
        val fnId = identity.fnId.nonBlankOrNull() ?: return@runCatching emptySet()
        val model = addressProvider.invoke(fnId) as FnConnectAddressListModel? ?: return@runCatching emptySet()
        // Nulls and the ports 80 and 443 are removed. For example, http 80 with https 8443 leaves
        // {"8443"}, while 80 with 443 falls back to the identity's port. A null port then yields a
        // key with no port.
        val ports = linkedSetOf(
            model.port?.httpPort?.toString(),
            model.port?.httpsPort?.toString()
        ).apply { removeAll { it == null || it in defaultPorts } }
        if (ports.isEmpty()) {
            ports.add(identity.port)
        }
        // Each field is a collection. The collections are flattened and normalized, and blank
        // hosts are dropped.
        val addresses = listOfNotNull(
            model.ipv4,
            model.ipv6,
            model.publicIpv4,
            model.publicIpv6,
            model.ddns,
            model.fn
        ).flatten()
            .mapNotNull { it.normalizeHost() }

        // Every address is paired with every port, and the set removes duplicates. Any exception
        // yields an empty set.
        addresses.flatMap { address ->
            ports.mapNotNull { port -> buildAddressKey(address, port) }
        }.toSet()
    }.getOrDefault(emptySet())

    /**
     * Only values with the "v1:" prefix are decrypted. A decrypt failure or blank plaintext
     * returns null instead of throwing.
     */
    fun readSecret(key: String): String? {
        val cached = DeviceIdCache.instance().getString(key).nonBlankOrNull()
        if (cached != null && cached.startsWith("v1:")) {
            val payload = cached.removePrefix("v1:")
            if (payload.isNotBlank()) {
                return runCatching { decrypt(payload) }.getOrNull().nonBlankOrNull()
            }
        }
        return null
    }

    fun clearIdentity(identity: AccessCodeIdentity) {
        identity.serverGuid.nonBlankOrNull()?.let { CommonHelper.removeCacheValue("tv_access_code_guid_$it") }
        identity.fnId.nonBlankOrNull()?.let { CommonHelper.removeCacheValue("tv_access_code_fnId_$it") }
        buildAddressKey(identity.host, identity.port)?.let { key ->
            CommonHelper.removeCacheValue(key)
        }
        resolveAddresses(identity).forEach { address -> CommonHelper.removeCacheValue(address) }
    }

    fun storeIdentity(identity: AccessCodeIdentity, accessCode: String?) {
        // A null or blank code removes every key instead of storing one.
        val secret = accessCode.nonBlankOrNull() ?: run {
            clearIdentity(identity)
            return
        }
        identity.serverGuid.nonBlankOrNull()?.let { saveEncrypted("tv_access_code_guid_$it", secret) }
        identity.fnId.nonBlankOrNull()?.let { saveEncrypted("tv_access_code_fnId_$it", secret) }
        buildAddressKey(identity.host, identity.port)?.let { key ->
            saveEncrypted(key, secret)
        }
        resolveAddresses(identity).forEach { address -> saveEncrypted(address, secret) }
    }

    /** Stores the value AES-encrypted and Base64-encoded, prefixed with "v1:". */
    fun saveEncrypted(key: String, plainText: String) {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // SHA-256 gives 32 bytes, so this is an AES-256 key. The IV is the first 16 bytes of a
        // second digest, which fits the AES block size.
        val secretKey = MessageDigest.getInstance("SHA-256")
            .digest("tv_access_code_store_key".toByteArray(Charsets.UTF_8))
        val ivSeed = MessageDigest.getInstance("SHA-256")
            .digest("tv_access_code_store_iv".toByteArray(Charsets.UTF_8))
        val iv = ivSeed.copyOf(16)

        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey, "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        val payload = "v1:" + Base64.Default.encode(encrypted)
        DeviceIdCache.instance().putValue(payload, key)
    }

    companion object {
        /** The one store the app uses. */
        @JvmStatic
        val instance: AccessCodeStore by lazy { AccessCodeStore() }

        @JvmField
        val addressKey = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TypeAliasBridge.getInstance() }

        @JvmField
        val defaultPorts = setOf("80", "443")

        @JvmStatic
        fun buildAddressKey(host: String?, port: String?): String? {
            // For example, ("Box.local", "abc") gives "tv_access_code_addr_box.local", because a
            // non-numeric port is left out.
            val h = host.normalizeHost() ?: return null
            val p = port.normalizePort()
            return if (p == null) "tv_access_code_addr_$h" else "tv_access_code_addr_${h}_$p"
        }

        @JvmStatic
        fun decrypt(encrypted: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val key = MessageDigest.getInstance("SHA-256")
                .digest("tv_access_code_store_key".toByteArray(Charsets.UTF_8))
            val ivSeed = MessageDigest.getInstance("SHA-256")
                .digest("tv_access_code_store_iv".toByteArray(Charsets.UTF_8))
            val iv = ivSeed.copyOf(16)

            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            // Bad Base64 or padding throws here, and readSecret catches it.
            val decoded = Base64.Default.decode(encrypted)
            val plain = cipher.doFinal(decoded)
            return String(plain, Charsets.UTF_8)
        }
    }
}

/** Trimmed text, or null when blank. */
internal fun String?.nonBlankOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

/** Lower-case host without scheme, brackets or path; null when blank. */
internal fun String?.normalizeHost(): String? {
    var h = this?.trim() ?: return null
    h = h.substringAfter("://").substringBefore('/').removePrefix("[").removeSuffix("]").lowercase()
    return h.takeIf { it.isNotEmpty() }
}

/** Port digits; null when blank or not a number. */
internal fun String?.normalizePort(): String? = this?.trim()?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }
