package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Starts the app's coroutines and hands out small shared helpers (colors, strings, lazies, image
 * loading, report JSON). A "block" is either a Kotlin suspend lambda or one of the hand-written
 * lambda classes (a [SuspendBlock] or any `Function2<scope, continuation, result>`).
 *
 * As an instance it is a favorite-state callback: [type] 11 stores the new state of the person
 * shown by a [PersonViewModel].
 */
class CoroutineLauncher(private val type: Int, private val target: Any?) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        when (type) {
            11 -> {
                val viewModel = target as PersonViewModel
                viewModel.viewModelScope.launch { viewModel.secondaryState.emit(value) }
            }
        }
    }

    companion object {
        /** The id of this installation for the player's stream requests; filled on first use. */
        @JvmField
        var deviceUuid: String = ""

        /** [block] as the suspend lambda type that kotlinx.coroutines takes. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun asBlock(block: Any?): suspend CoroutineScope.() -> Any? = when (block) {
            null -> ({ null })
            is MultiStateCoroutine -> ({ block.run(null) })
            else -> block as suspend CoroutineScope.() -> Any?
        }

        /** `launch(scope, context, block)`; a null [context] means none. [mask] is unused. */
        @JvmStatic
        fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job {
            val body = asBlock(block)
            return scope.launch(context ?: EmptyCoroutineContext) { body() }
        }

        @JvmStatic
        fun launchDefault(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job =
            launch(scope, context, block, mask)

        @JvmStatic
        fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

        /** Runs [block] (or [job]) in [scope]; the result can be awaited. */
        @JvmStatic
        fun launch(scope: CoroutineScope, block: Any? = null, job: Any? = null): Deferred<Any?> {
            val body = asBlock(block ?: job)
            return scope.async { body() }
        }

        /** Runs [block] in the lifecycle scope of [owner]. */
        @JvmStatic
        fun launch(owner: LifecycleOwner, block: Any?): Job = launch(owner.lifecycleScope, null, block, 3)

        @JvmStatic
        fun launchCollect(owner: LifecycleOwner, block: Any?): Job = launch(owner, block)

        @JvmStatic
        fun launchInLifecycle(owner: LifecycleOwner, block: Any?): Job = launch(owner, block)

        @JvmStatic
        fun async(scope: CoroutineScope, block: Any?): Deferred<Any?> {
            val body = asBlock(block)
            return scope.async { body() }
        }

        @JvmStatic
        fun <T> asyncIn(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> = scope.async(block = block)

        @JvmStatic
        fun <T> launchAsync(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> = scope.async(block = block)

        /** Fire and forget on [context]. */
        @JvmStatic
        fun runIn(context: CoroutineContext, block: Any?): Job = launch(createScope(context), null, block, 3)

        @JvmStatic
        suspend fun withContext(context: CoroutineContext, block: Any?): Any? {
            val body = asBlock(block)
            return kotlinx.coroutines.withContext(context) { body() }
        }

        @JvmStatic
        fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

        /** A scope of its own (a supervisor job) on [context]; the main thread by default. */
        @JvmStatic
        fun createScope(context: CoroutineContext = Dispatchers.Main): CoroutineScope =
            CoroutineScope(SupervisorJob() + context)

        @JvmStatic
        fun scope(context: CoroutineContext): CoroutineScope = createScope(context)

        @JvmStatic
        fun scopeOf(context: CoroutineContext): CoroutineScope = createScope(context)

        /** Sends a server request through [AppNetwork.launchRequest]. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun launchRequest(request: Any, onFail: Any, onSuccess: Any) {
            // A FailCallback is a function of one and of two arguments; Kotlin's cast to a function
            // type takes it for the one-argument form, so its two-argument invoke is called directly.
            val fail: FailureCallback = if (onFail is FailCallback) { code, msg -> onFail.invoke(code, msg) } else onFail as FailureCallback
            AppNetwork.launchRequest(request as suspend () -> Any?, fail, onSuccess as Callback3, false)
        }

        @JvmStatic
        fun getColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

        @JvmStatic
        fun resolveColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

        @JvmStatic
        fun getColorStateList(context: Context, @ColorRes res: Int): ColorStateList? = ContextCompat.getColorStateList(context, res)

        @JvmStatic
        fun getString(context: Context, @StringRes res: Int): String = context.getString(res)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> lazy(initializer: Any?): Lazy<T> = kotlin.lazy { (initializer as () -> Any?).invoke() as T }

        @JvmStatic
        fun <T> createLazy(initializer: Any?): Lazy<T> = lazy(initializer)

        /** The fragment's view model of [kClass], made with the given store and factory producers. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <VM : ViewModel> createViewModelLazy(
            fragment: Fragment,
            kClass: KClass<VM>,
            storeProducer: () -> Any?,
            factoryProducer: () -> Any?,
        ): Lazy<VM> = ViewModelLazy(
            kClass,
            { storeProducer() as? ViewModelStore ?: fragment.viewModelStore },
            { factoryProducer() as? ViewModelProvider.Factory ?: fragment.defaultViewModelProviderFactory },
        )

        @JvmStatic
        fun <T> listOf(vararg items: T): List<T> = items.toList()

        @JvmStatic
        fun <T> newArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)

        /** Loads [url] into [view] with a placeholder and an error image (0 means none). */
        @JvmStatic
        fun loadImage(view: ImageView, url: String?, placeholder: Int, error: Int) {
            var request = Glide.with(view).load(url)
            if (placeholder != 0) request = request.placeholder(placeholder)
            if (error != 0) request = request.error(error)
            request.into(view)
        }

        /** Same, with the unused options of the full form (corner, transforms, size hint). */
        @JvmStatic
        fun loadImage(view: ImageView, url: String?, corner: Int, placeholder: Int, error: Int, option1: Any?, option2: Any?, sizeHint: Int) {
            loadImage(view, url, placeholder, error)
        }

        @JvmStatic
        fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

        @JvmStatic
        fun newJson(): JSONObject = JSONObject()

        @JvmStatic
        fun createJsonObject(): JSONObject = JSONObject()

        /** The common fields of a monitoring report of [category]/[subType]. */
        @JvmStatic
        fun buildParams(context: Context?, category: String, subType: String, meta: Any?): JSONObject {
            val json = JSONObject()
            json.put("base_type", category)
            json.put("sub_type", subType)
            json.put("event_time", System.currentTimeMillis())
            json.put("process_name", context?.packageName ?: "")
            if (meta != null) json.put("user_meta", meta.toString())
            return json
        }

        @JvmStatic
        fun createReportObject(context: Context?, category: String, subType: String, meta: Any?): JSONObject =
            buildParams(context, category, subType, meta)

        @JvmStatic
        fun createReportParams(context: Context?, category: String, subType: String, meta: Any?): JSONObject =
            buildParams(context, category, subType, meta)
    }
}

/** Waits for the result of a started block. */
suspend fun <T> Deferred<T>.awaitResult(): T = await()

/** Waits for the result with an explicit continuation (for the hand-written state machines). */
@JvmName("awaitResultWith")
fun <T> Deferred<T>.awaitResult(continuation: kotlin.coroutines.Continuation<*>): Any? {
    val wait: suspend () -> T = { await() }
    @Suppress("UNCHECKED_CAST")
    return wait.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<T>)
}
