/*
 * The first commit's versions of members of AccessCodeChecker that the build does not hold as they
 * were (checkAccess, resolveAccessCode, verifyAccessCode), kept out of the build (see the README):
 * the built AccessCodeChecker has its own checkAccess, resolveAccessCode, verifyAccessCode; they
 * need names that exist nowhere here, or that the tree's classes lack or hide: FailureReason, vj0
 * = CoroutineLauncher, u, PlaybackStreamLoader, candidate, result. It keeps the class's first-
 * commit name.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel

class AccessCodeChecker {
    suspend fun checkAccess(
        model: VideoServerModel,
        accessCode: String?,
        isGeneral: Boolean,
        origUrl: String?,
        accessCodeOf: Function1<VideoServerModel?, String?>
    ): AccessOutcome {
        val identity = DeviceIdCache.identityOf(model)
        // An explicit code skips the stored lookup and is verified directly.
        if (accessCode != null) {
            return this.verifyAccessCode(identity, accessCode, isGeneral)
        }
        // Stored and path codes are tried only on the first call without a code. The flag is set
        // before the lookup, so later calls skip it even when it returned null.
        if (!hasChecked) {
            hasChecked = true
            val storedAccessCode = accessCodeOf.invoke(model)
            val resolvedOutcome =
                this.resolveAccessCode(identity, origUrl, storedAccessCode)
            if (resolvedOutcome != null) {
                return resolvedOutcome
            }
        }
        // After one plain check has started, later calls without a code get AccessPrompt(7)
        // instead of another check.
        if (busy) {
            return AccessPrompt(7, null, false)
        }

        busy = true

        val result = checkVersionInfo.invoke(null) as AccessResult
        if (result is AllowedAccess) {
            return AccessGranted(result.acceptedAccessCode)
        }

        val currentResult = CheckResult.CODE_REQUIRED

        if (result == currentResult) {
            return AccessPrompt(3, null, this.codeSaved)
        } else if (result == CheckResult.LIMITED) {
            return AccessFailure(FailureReason.LIMITED)
        } else if (result == CheckResult.DENIED) {
            return AccessRejected
        } else if (result == CheckResult.SERVICE_UNAVAILABLE) {
            return AccessFailure(FailureReason.SERVICE_UNAVAILABLE)
        } else if (result != CheckResult.NETWORK) {
            throw NoWhenBranchMatchedException()
        } else {
            return AccessFailure(FailureReason.NETWORK)
        }
    }

    suspend fun resolveAccessCode(
        identity: AccessCodeIdentity,
        origUrl: String?,
        modelAccessCode: String?
    ): AccessOutcome? {
        val codeRequired = CheckResult.CODE_REQUIRED


        val codes: MutableList<AccessCodeCandidate> = ArrayList()
        val pathAccessCode = origUrl.trimToNull()
        val serverGuid = ViewVisibility.nullIfBlank(identity.serverGuid)

        // Stored code: per server guid, then fnId, then address keys, falling back to the general code.
        val guidKey = if (serverGuid == null) null else "tv_access_code_guid_" + serverGuid
        var saved = if (guidKey != null) this.accessCodeStore.readSecret(guidKey) else null
        if (saved == null) {
            val fnId = ViewVisibility.nullIfBlank(identity.fnId)
            val fnIdKey = if (fnId == null) null else "tv_access_code_fnId_" + fnId
            saved = if (fnIdKey != null) this.accessCodeStore.readSecret(fnIdKey) else null
            if (saved == null) {
                val addressKey = AccessCodeStore.buildAddressKey(identity.host, identity.port)
                saved = if (addressKey != null) this.accessCodeStore.readSecret(addressKey) else null
                if (saved == null) {
                    // Address keys are tried in iteration order, and the first hit wins.
                    val it: Iterator<String> =
                        this.accessCodeStore.resolveAddresses(identity).iterator()
                    while (it.hasNext()) {
                        saved = this.accessCodeStore.readSecret(it.next())
                        if (saved != null) {
                            break
                        }
                    }
                    if (saved == null) {
                        saved = this.accessCodeStore.readSecret("tv_access_code_general")
                    }
                }
            }
        }


        // The stored code beats the model's code. Blank values count as absent.
        var accessCode = saved.trimToNull()
        if (accessCode == null) {
            accessCode = modelAccessCode.trimToNull()
        }

        val generalAccessCode =
            this.accessCodeStore.readSecret("tv_access_code_general").trimToNull()
        // True only when the resolved code equals the saved general code.
        val generalAccessCode2 =
            accessCode != null && accessCode == generalAccessCode
        // The path code is always a candidate. It also counts as stored or general only when it
        // equals the resolved code.
        if (pathAccessCode != null) {
            codes.add(
                AccessCodeCandidate(
                    pathAccessCode,
                    true,
                    accessCode != null && accessCode == pathAccessCode,
                    generalAccessCode2 && accessCode == pathAccessCode
                )
            )
        }

        // The resolved code is added only when it differs from the path code, so one code is never
        // checked twice. For path "abc" and stored "abc", there is one candidate with every flag
        // set.
        if (accessCode != null && accessCode != pathAccessCode) {
            codes.add(AccessCodeCandidate(accessCode, false, true, generalAccessCode2))
        }
        // Null means nothing was tried, so checkAccess goes on to the plain check.
        if (codes.isEmpty()) {
            return null
        }

        val results = vj0.u(
            PlaybackStreamLoader(
                codes = codes,
                accessCodeChecker = this,
            )
        )

        // A remembered code that now needs a code is dropped for this identity, and codeSaved lets
        // the prompt report that.
        if (results.any { it.candidate.isStoredAccessCode && it.result == codeRequired }) {
            this.codeSaved = true
            this.accessCodeStore.clearIdentity(identity)

        }
        // A general code that now needs a code is removed from the cache.
        if (results.any { it.candidate.isGeneralAccessCode && it.result == codeRequired }) {
            CommonHelper.removeCacheValue("tv_access_code_general")
        }
        // A path code that passes wins over a stored one.
        var match =
            results.firstOrNull { it.candidate.isPathAccessCode && it.result is AllowedAccess }
        if (match == null) {
            match = results.firstOrNull { it.result is AllowedAccess }
        }

        if (match != null) {
            this.accessCodeStore.storeIdentity(identity, match.candidate.accessCode)
            return AccessGranted((match.result as AllowedAccess).acceptedAccessCode)
        } else {
            var failure: AccessOutcome? = null
            // The first limited, denied, unavailable or network result in list order decides.
            // Allowed and code-required entries are skipped, and any other result throws.
            for (entry in results) {
                if (entry.result == CheckResult.LIMITED) {
                    failure = AccessFailure(FailureReason.LIMITED)
                    break
                } else {
                    if (entry.result == CheckResult.DENIED) {
                        failure = AccessRejected
                        break
                    } else {
                        if (entry.result == CheckResult.SERVICE_UNAVAILABLE) {
                            failure = AccessFailure(FailureReason.SERVICE_UNAVAILABLE)
                            break
                        } else {
                            if (entry.result == CheckResult.NETWORK) {
                                failure = AccessFailure(FailureReason.NETWORK)
                                break
                            }

                            if (entry.result is AllowedAccess || entry.result == CheckResult.CODE_REQUIRED) {
                                continue
                            }

                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }

            if (failure != null) {
                return failure
            } else {
                // Every candidate needed a code, so the user is prompted.
                return AccessPrompt(3, null, this.codeSaved)
            }
        }
    }

    /**
     * On success the code is stored for this identity. When it is general, it also replaces the
     * general code, and a blank one removes it instead.
     */
    suspend fun verifyAccessCode(
        identity: AccessCodeIdentity,
        accessCode: String,
        generalAccessCode: Boolean
    ): AccessOutcome {

        val result = checkVersionInfo.invoke(accessCode) as AccessResult

        if (result is AllowedAccess) {
            this.accessCodeStore.storeIdentity(identity, accessCode)
            if (generalAccessCode) {
                var nullToNull =
                    ViewVisibility.nullIfBlank(accessCode)
                if (nullToNull == null) {
                    CommonHelper.removeCacheValue("tv_access_code_general")
                } else {
                    this.accessCodeStore.saveEncrypted("tv_access_code_general", nullToNull)
                }
            }
            return AccessGranted((result).acceptedAccessCode)
        } else {
            val currentResult = CheckResult.CODE_REQUIRED
            if (result == currentResult) {
                // The rejected code is passed back with the prompt.
                return AccessPrompt(4, accessCode, false)
            } else if (result == CheckResult.LIMITED) {
                return AccessFailure(FailureReason.LIMITED)
            } else if (result == CheckResult.DENIED) {
                return AccessRejected
            } else if (result == CheckResult.SERVICE_UNAVAILABLE) {
                return AccessFailure(FailureReason.SERVICE_UNAVAILABLE)
            } else if (result != CheckResult.NETWORK) {
                throw NoWhenBranchMatchedException()
            } else {
                return AccessFailure(FailureReason.NETWORK)
            }
        }
    }
}
