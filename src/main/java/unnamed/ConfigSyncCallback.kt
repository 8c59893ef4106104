/*
 * Carries the two steps of applying a configuration result to a RemoteConfig owner, with
 * operationKind choosing the step. Kind 0 parses a map with hasDiff, hash and kv entries into a
 * ConfigSnapshot, then uses a kind 1 instance to write it to owner.storage. Only when that write
 * succeeds does it mark the hash policy as persisted, replace the owner's cache and hash, and
 * notify every registered listener. Kind 1 returns whether all three storage writes succeeded.
 */
package unnamed

import com.welririx.data.TRNConfigData
import com.welririx.tools.ParcelableAnyMap
import java.util.LinkedHashMap
import kotlin.concurrent.withLock

class StorageWriteCallback(
    @JvmField val owner: RemoteConfig,
    @JvmField val operationKind: Int
) : Callback1 {

    override fun invoke(value: Any?): Any? {

        return when (operationKind) {

            0 -> {

                val owner = this.owner

                val rawValue = value as Map<*, *>?

                val hashPolicy =
                    owner.hashPolicy

                val snapshotValidator =
                    StorageWriteCallback(
                        owner = owner,
                        operationKind = 1
                    )

                // Any value other than Boolean true under hasDiff, including a null map, means no
                // snapshot, and the call returns Unit without side effects.
                val hasPreviousHash =
                    rawValue?.get("hasDiff")
                        as? Boolean == true

                val previousHash =
                    if (hasPreviousHash) {

                        rawValue?.get("hash")
                            as? String

                    } else {

                        null
                    }

                val snapshot: ConfigSnapshot? =
                    if (previousHash == null) {

                        null

                    } else {

                        (rawValue?.get("kv") as? Map<*, *>)
                            ?.let { rawSnapshot ->

                                val values =
                                    LinkedHashMap<String, Any>(
                                        rawSnapshot.size
                                    )

                                // Entries are copied in map order and null values are dropped; for
                                // example, kv {a=1, b=null} with hash "h2" becomes a snapshot with
                                // hash "h2" and values {a=1}.
                                for ((key, entryValue) in rawSnapshot) {

                                    // A non-string key rejects the whole snapshot.
                                    if (key !is String) {

                                        return@let null
                                    }

                                    if (entryValue != null) {

                                        values[key] = entryValue
                                    }
                                }

                                ConfigSnapshot(
                                    hash = previousHash,
                                    values = values
                                )
                            }
                    }

                val acceptedSnapshot: ConfigSnapshot? =
                    when {

                        snapshot == null ->
                            null

                        (
                            try {

                                // An exception during the storage write counts as failure, so
                                // nothing below runs and the in-memory config stays unchanged.
                                snapshotValidator.invoke(snapshot) as Boolean

                            } catch (exception: Exception) {

                                false
                            }
                        ) -> {

                            hashPolicy.persisted = true

                            snapshot
                        }

                        else ->
                            null
                    }

                acceptedSnapshot?.let { configSnapshot ->

                    owner.configCache =
                        configSnapshot.values

                    owner.cachedHash =
                        configSnapshot.hash

                    val configData =
                        TRNConfigData(
                            owner.configCache
                        )

                    // Listeners are notified while owner.lock is held, and every one of them
                    // receives the same config data object.
                    owner.lock.withLock {

                        owner.listeners
                            .keys
                            .forEach { observer ->

                                observer.onConfigChanged(configData)
                            }
                    }
                }

                Unit
            }

            else -> {

                val owner = this.owner

                val snapshot =
                    value as ConfigSnapshot

                // The && chain stops at the first encode that returns false, so later keys are not
                // written; the format marker 1 is always the last write.
                val stored =
                    owner.storage.encode(
                        owner.removeConfigValueKey,
                        ParcelableAnyMap(
                            snapshot.values
                        )
                    ) &&
                        owner.storage.encode(
                            owner.configHashKey,
                            snapshot.hash
                        ) &&
                        owner.storage.encode(
                            owner.snapshotFormatKey,
                            1
                        )

                stored
            }
        }
    }
}
