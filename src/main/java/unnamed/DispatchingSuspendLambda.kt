/*
 * Runs one of eleven coroutine bodies, chosen by kind, against a target object that each branch
 * casts to its own type. Every body is a small state machine. Label 0 means it has not started,
 * and the label is advanced just before each suspending call so that a resume enters the branch
 * that finishes the work. Most bodies emit one value into a flow, read a stored setting, or
 * collect a long-lived flow that updates a screen. create builds a fresh instance for each invoke,
 * so state is never shared between runs. Kinds 0, 5, 8 and 10 collect flows that never finish, and
 * a resume of one of them throws KotlinNothingValueException.
 */
package unnamed

import com.azhon.appupdate.service.DownloadService
import com.lorviro.tv.databinding.FragmentEpisodeListBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DispatchingSuspendLambda(val target: Any, completion: Continuation<Any?>?, val kind: Int) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
	/**
	 * 0 before the first suspension, 1 after it, and 2 only in the last branch after its second
	 * suspension. Any other value on resume throws IllegalStateException.
	 */
	var label: Int = 0

	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		// The value argument is ignored, and only target and kind carry over into the new
		// instance, which starts with label 0.
		return DispatchingSuspendLambda(target, completion as Continuation<Any?>, kind)
	}

	override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
		val lambda = create(p1, p2) as DispatchingSuspendLambda
		// These kinds only collect flows that never complete, so their result is not passed on.
		if (kind == 0 || kind == 5 || kind == 8 || kind == 10) {
			lambda.invokeSuspend(Result.success(Unit))
			return COROUTINE_SUSPENDED
		}
		return lambda.invokeSuspend(Result.success(Unit))
	}

	/**
	 * Each branch first checks the label: a nonzero label means this is a resume, and
	 * result.getOrThrow rethrows any failure of the suspended call.
	 */
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		val unitResult: Any? = Unit
		when (kind) {
			0 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					// The collected flow never completes normally.
					throw KotlinNothingValueException()
				}
				// The value is not used.
				AccountModule.INSTANCE
				val events = AccountRepository.getInstance().accountEvents
				val activity = target as AccountManagerActivity
				val collector = AccountCollector(activity, 0)
				// The label is set before collecting so that a later resume takes the branch above
				// instead of starting again.
				label = 1
				collectFlow(events, collector, this)
				return COROUTINE_SUSPENDED
			}

			1 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					return unitResult
				}
				val keyword = (target as SearchViewModel).searchState().keyword
				label = 1
				// Emits an empty string into the search keyword flow. If the emit does not
				// suspend, the body finishes at once with Unit.
				if (keyword.emit("", this) == COROUTINE_SUSPENDED) {
					return COROUTINE_SUSPENDED
				}
				return unitResult
			}

			2 -> {
				val relay = target as FlowRelay
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					return unitResult
				}
				// Collects relay.source through a BufferedFlow, and each item goes to a kind-0
				// DispatchingCollector bound to the relay.
				val buffered = BufferedFlow(relay.source, EmptyCoroutineContext, -3, 1)
				label = 1
				if (buffered.collect(DispatchingCollector(0, relay), this) == COROUTINE_SUSPENDED) {
					return COROUTINE_SUSPENDED
				}
				return unitResult
			}

			3 -> {
				val service = target as DownloadService
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					return unitResult
				}
				// Throws NullPointerException if the manager has no downloader. The cancelled flag
				// is cleared and any existing file with the APK name is deleted, so the download
				// writes a new file.
				val downloader = service.manager.downloader!!
				val apkUrl = service.manager.apkUrl
				val apkName = service.manager.apkName
				downloader.cancelled = false
				val path = downloader.downloadPath
				val file = File(path, apkName)
				if (file.exists()) {
					file.delete()
				}
				val connectCoroutine2 = ConnectCoroutine2(downloader, apkUrl, apkName, null)
				val wrapped = CollectWrapper(connectCoroutine2)
				var flow: DataSource<Any?> = SuspendFunction2Wrapper(wrapped, CatchLambda(3, null))
				val context = kotlinx.coroutines.Dispatchers.IO
				// A flow context must not hold a Job, so a context with one throws
				// IllegalArgumentException here. An empty context leaves the flow unwrapped, and a
				// DerivedSource is given the context through derive instead of another wrapper.
				if (context[CoroutineKeys.job] != null) {
					throw IllegalArgumentException(("Flow context cannot contain job in it. Had $context").toString())
				}
				if (context != EmptyCoroutineContext) {
					flow = if (flow is DerivedSource<*>) flow.derive(context, 1) else SwitchedAction2(flow, context, -3, 1)
				}
				label = 1
				// Each emitted item goes to a kind-2 DispatchingCollector bound to the service.
				if (flow.collect(DispatchingCollector(2, service), this) == COROUTINE_SUSPENDED) {
					return COROUTINE_SUSPENDED
				}
				return unitResult
			}

			4 -> {
				val fragment = target as PlayerEpisodeFragment
				val setting: Any?
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					setting = result.getOrThrow()
				} else {
					val store = fragment.settingsStore
					label = 1
					// Reads the playlist setting with an empty default. A resume delivers the
					// value through result, so both paths reach the cast below.
					setting = store.read("playlist:setting", "", this)
					if (setting == COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				val sortConfig = setting as SortConfig
				// Any style other than "button" turns on list mode, for example "list" gives true
				// and "button" gives false. The switcher and the list are then refreshed to match.
				fragment.listMode = sortConfig.style != "button"
				(fragment.requireBinding() as FragmentEpisodeListBinding).viewTypeSwitcher.setViewType(fragment.listMode)
				fragment.refreshList()
				return unitResult
			}

			5 -> {
				val activity = target as FavoriteActivity
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					// The collected flow never completes normally.
					throw KotlinNothingValueException()
				}
				val favorites = (activity.viewModel() as FavoriteViewModel).favorites
				label = 1
				collectFlow(favorites, DispatchingCollector(3, activity), this)
				return COROUTINE_SUSPENDED
			}

			6 -> {
				// Returns the result of launcher.execute, or the resumed value, as it stands. If
				// execute suspends, the marker is returned, and the comparison leaves outcome
				// equal to next in both cases.
				var outcome: Any? = COROUTINE_SUSPENDED
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					outcome = result.getOrThrow()
				} else {
					val launcher = target as PlayerLauncher
					label = 1
					val next = launcher.execute(this)
					if (next != outcome) {
						outcome = next
					}
				}
				return outcome
			}

			7 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					return unitResult
				}
				val flow = target as MutableFlow<Any?>
				label = 1
				// Emits null into the target flow as a signal with no payload.
				if (flow.emit(null, this) == COROUTINE_SUSPENDED) {
					return COROUTINE_SUSPENDED
				}
				return unitResult
			}

			8 -> {
				val fragment = target as FileListFragment
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					// The collected flow never completes normally.
					throw KotlinNothingValueException()
				}
				// The value is not used.
				FileListFragment.Companion
				val subtitles = (fragment.subtitleViewModelLazy.value as NasSubtitleViewModel).subtitles
				label = 1
				collectFlow(subtitles, DispatchingCollector(4, fragment), this)
				return COROUTINE_SUSPENDED
			}

			9 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					return unitResult
				}
				val events = (target as NsdManagerUtil).discoveryEvents
				// Emits a new DiscoveryStartedEvent into the NSD discovery events flow.
				val event = DiscoveryStartedEvent()
				label = 1
				if (events.emit(event, this) == COROUTINE_SUSPENDED) {
					return COROUTINE_SUSPENDED
				}
				return unitResult
			}

			10 -> {
				val activity = target as ScanDeviceActivity
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.getOrThrow()
					// The collected flow never completes normally.
					throw KotlinNothingValueException()
				}
				val util = activity.nsdManagerUtil
				val devices = util.devices
				label = 1
				// Device updates go to an OScanDeviceCollector bound to the activity.
				collectFlow(devices, OScanDeviceCollector(activity), this)
				return COROUTINE_SUSPENDED
			}

			else -> {
				// Has two suspension points: reading the setting (label 1), then emitting it into
				// playlistSetting (label 2). A resume at label 2 only checks for failure and
				// finishes.
				val model = target as SeasonViewModel

				val setting: Any?
				if (label != 0) {
					if (label != 1) {
						if (label != 2) {
							throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						}
						result.getOrThrow()
						return unitResult
					}
					setting = result.getOrThrow()
				} else {
					val store = model.settingsStore
					label = 1
					setting = store.read("playlist:setting", "", this)
					if (setting == COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				val sortConfig = setting as SortConfig
				val flow = model.playlistSetting
				label = 2
				// The check is inverted compared with the other branches, but it has the same
				// effect: Unit when the emit completes at once, and the marker when it suspends.
				if (flow.emit(sortConfig, this) != COROUTINE_SUSPENDED) {
					return unitResult
				}
				return COROUTINE_SUSPENDED
			}
		}
	}
}
