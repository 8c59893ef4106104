/*
 * Wraps four callable targets in one Function2 type, and the kind field picks both the reference
 * metadata given to FunctionReferenceImpl and the body that invoke runs. The Int constructor takes
 * the receiver, owner, name and signature from kind. The six-argument constructor takes them
 * directly and always sets kind 1. Arguments arrive untyped and each branch casts them for its own
 * kind, so passing the wrong argument types ends in a ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.playcache.FnCacheNativePageAdvice
import com.lorviro.tv.ui.detail.view.EpisodeMiddleCardView
import com.lorviro.tv.ui.detail.view.EpisodeSmallCardView
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import java.io.File
import java.util.concurrent.FutureTask
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

class DispatchingFunctionRef : FunctionReferenceImpl, Function2<Any?, Any?, Any?> {
	val kind: Int

	constructor(kind: Int) : super(
		2,
		when (kind) {
			2 -> FnCacheNativePageAdvice
			3 -> TaskScheduler
			4 -> BypassPreparer
			else -> VersionChecker
		},
		when (kind) {
			2 -> FnCacheNativePageAdvice::class.java
			3 -> TaskScheduler::class.java
			4 -> BypassPreparer::class.java
			else -> VersionChecker::class.java
		},
		when (kind) {
			2 -> "advise"
			3 -> "schedule"
			4 -> "readFirst"
			else -> "checkVersionInfo"
		},
		when (kind) {
			2 -> "advise(Ljava/io/File;J)I"
			3 -> "schedule(JLkotlin/jvm/functions/Function0;)Lkotlin/jvm/functions/Function0;"
			4 -> "readFirst(Lcom/lorviro/playcache/FnCacheDirectReader;I)Lcom/lorviro/playcache/FnCacheBypassPreparation\$Result;"
			else -> "checkVersionInfo(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
		},
		0
	) {
		this.kind = kind
	}

	override fun invoke(p1: Any?, p2: Any?): Any? {
		when (kind) {
			0 -> {
				val input = p1 as String
				val continuation = p2 as Continuation<*>
				// Hands the string input to CheckVersionLambda through withContext and returns
				// whatever that call returns, including a suspension marker, to the caller's
				// continuation.
				return CoroutineBuilders.withContext(kotlinx.coroutines.Dispatchers.IO, CheckVersionLambda(input, null, 0), continuation)
			}

			1 -> {
				val view = p1 as View
				val model = p2 as EpisodeItemModel
				val receiver = this.receiver as EpisodeListActivity

				// In mode 0 the view type decides the action. A playable middle card opens the
				// episode, a middle card that is not playable opens the media by its type, a small
				// card returns the guid to the caller, and any other view opens the episode. Mode
				// 1 always returns the guid, and any other mode throws.
				when (receiver.entry.mode.ordinal) {
					0 -> {
						val isMiddleCard = view is EpisodeMiddleCardView
						if (isMiddleCard && (view as EpisodeMiddleCardView).cardState.isPlayable()) {
							MediaNavigator.openEpisode(receiver, model.guid, null, null, null)
						} else if (isMiddleCard) {
							MediaNavigator.openMedia(receiver, model.type, model.guid, "")
						} else if (view is EpisodeSmallCardView) {
							val guid = model.guid
							val intent = Intent()
							intent.putExtra("selectEpisodeId", guid)
							// Result code -1 is Activity.RESULT_OK, and the calling screen reads
							// the chosen guid from the selectEpisodeId extra.
							receiver.setResult(-1, intent)
							receiver.finish()
						} else {
							MediaNavigator.openEpisode(receiver, model.guid, null, null, null)
						}
					}

					1 -> {
						val guid = model.guid
						val intent = Intent()
						intent.putExtra("selectEpisodeId", guid)
						receiver.setResult(-1, intent)
						receiver.finish()
					}

					else -> {
						throw IllegalPriorityException()
					}
				}
				return Unit
			}

			2 -> {
				return (receiver as FnCacheNativePageAdvice).advise(
					p1 as File,
					(p2 as Number).toLong()
				)
			}

			3 -> {
				val delay = (p1 as Number).toLong()
				val action = p2 as Action
				// The delay is in milliseconds, and the ScheduledFuture from the executor is
				// wrapped in a SwitchedAction of kind 7 that is returned to the caller.
				return SwitchedAction(
					7,
					TaskScheduler.executor.schedule(
						DeferredTaskRunnable(18, action),
						delay,
						TimeUnit.MILLISECONDS
					)
				)
			}

			else -> {
				val reader = p1 as RangeSource
				val size = (p2 as Number).toInt()
				val task = FutureTask<BypassResult?>(FirstReadCall(size, reader))
				try {
					try {
						BypassPreparer.worker.execute(task)
						// Blocks the calling thread for at most 1000 ms. A null result from the
						// read is treated as no data and falls through to the cleanup below.
						val result = task[1000L, TimeUnit.MILLISECONDS]
						if (result != null) {
							return result
						}
						PlayCacheLog.log("bypass_prepare_failed reason=no_data")
					} catch (e: InterruptedException) {
						Thread.currentThread().interrupt()
						PlayCacheLog.log("bypass_prepare_failed reason=interrupted")
					} catch (e: TimeoutException) {
						PlayCacheLog.log("bypass_prepare_failed reason=timeout")
					} catch (e: RejectedExecutionException) {
						PlayCacheLog.log("bypass_prepare_failed reason=worker_busy")
					} catch (e: Exception) {
						// FutureTask.get wraps a failure of the read in an ExecutionException, so
						// its cause is logged instead. For example, an IOException thrown by
						// FirstReadCall logs type=IOException, and http=0 when statusCode gives
						// null.
						var error: Throwable = e
						val cause = e.cause
						if (cause != null) {
							error = cause
						}
						val simpleName = error.javaClass.simpleName
						val status = HttpErrors.statusCode(error)
						PlayCacheLog.log("bypass_prepare_failed reason=error type=" + simpleName + " http=" + (status ?: 0))
					}
				} catch (e: Throwable) {
					// Errors, or throwables raised while logging, still release the reader and
					// cancel the task before they are rethrown.
					reader.release()
					task.cancel(true)
					throw e
				}
				// Every path that ends without a result releases the reader and interrupts the
				// worker. A successful result returns earlier and leaves the reader unreleased.
				reader.release()
				task.cancel(true)
				return null
			}
		}
	}

	constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(arity, receiver, owner, name, signature, flags) {
		this.kind = 1
	}
}
