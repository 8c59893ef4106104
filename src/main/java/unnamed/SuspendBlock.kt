package unnamed

import com.lorviro.base.entity.LoginModel
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore

/**
 * Base of the hand-written suspend lambdas: a continuation whose body is [invokeSuspend], a state
 * machine that returns [COROUTINE_SUSPENDED] while it waits. When it finishes, the result goes to
 * [completion] (walking up through parent blocks without recursion).
 *
 * The same class also serves as a merged lambda picked by `type` (constructors with arguments):
 * 2 collects a flow into a collector and then frees a semaphore permit, 10 refreshes the home
 * screen, 11 fetches and stores the ISO language list, 12 logs in with a QR token, 14 emits a NAS
 * subtitle response.
 */
open class SuspendBlock : Continuation<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val arity: Int
    @JvmField val completion: Continuation<Any?>?
    private val type: Int
    private val a: Any?
    private val b: Any?
    private val c: Any?

    constructor(arity: Int, completion: Continuation<Any?>?) {
        this.arity = arity; this.completion = completion; type = -1; a = null; b = null; c = null
    }

    /** A plain continuation step (no lambda arguments). */
    constructor(completion: Continuation<Any?>?) : this(1, completion)

    constructor(a: Any?, completion: Continuation<Any?>?, type: Int) : this(a, null, null, completion, type)

    constructor(a: Any?, b: Any?, completion: Continuation<Any?>?, type: Int) : this(a, b, null, completion, type)

    constructor(a: Any?, b: Any?, c: Any?, completion: Continuation<Any?>?, type: Int) {
        this.arity = 2; this.completion = completion; this.type = type; this.a = a; this.b = b; this.c = c
    }

    override val context: CoroutineContext
        get() = completion!!.context

    /** The body; [result] is the value (or failure) the last suspension resumed with. */
    open fun invokeSuspend(result: Any?): Any? {
        val block: suspend () -> Any? = { runBranch() }
        return block.startCoroutineUninterceptedOrReturn(this)
    }

    open fun create(completion: Continuation<Any?>?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Continuation) has not been overridden")

    /** A fresh copy bound to [completion]; each start of the block runs on its own copy. */
    open fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        if (type < 0) throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
        return SuspendBlock(a, b, c, completion, type)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as SuspendBlock).invokeSuspend(Unit)

    final override fun resumeWith(result: Result<Any?>) {
        var current: SuspendBlock = this
        var param: Result<Any?> = result
        while (true) {
            val done = current.completion!!
            // A merged lambda runs its branch in an inner suspend block, whose end is forwarded.
            val outcome: Result<Any?> = if (current.type >= 0) param else try {
                val value = current.invokeSuspend(if (param.isSuccess) param.getOrNull() else param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (done is SuspendBlock) {
                current = done
                param = outcome
            } else {
                done.resumeWith(outcome)
                return
            }
        }
    }

    override fun toString(): String = "SuspendBlock(${javaClass.name}, type=$type)"

    @Suppress("UNCHECKED_CAST")
    private suspend fun runBranch(): Any? {
        when (type) {
            2 -> {
                val permits = c as Semaphore
                try {
                    (a as Flow<Any?>).collect(b as FlowCollector<Any?>)
                } finally {
                    permits.release()
                }
            }
            10 -> (a as HomeViewModel).startLoad()
            11 -> {
                val lang = a as String
                val response = NetworkHolder.api.getIso6392Languages(lang)
                if (response.isSuccess() && response.data != null) {
                    KeyValueStore().putValue(GsonUtils.toJson(response.data), "iso_language_storage_$lang")
                }
            }
            12 -> {
                val viewModel = b as LoginViewModel
                viewModel.loginWithToken(a as String).collect { viewModel.qrLoginResult.emit(it) }
            }
            // A QR login status response (LoginResponseHandler): Success with a token logs in with
            // it, Invalid and Expired signal the status and ask for a new code.
            17 -> {
                val response = a as BaseResponse<LoginModel?>
                val viewModel = b as LoginViewModel
                val status = response.data
                if (response.isSuccess() && status != null) when (status.status) {
                    LoginModel.SUCCESS -> if (!status.token.isNullOrEmpty()) {
                        viewModel.qrLoginResult.emit(viewModel.loginWithToken(status.token).first())
                    }
                    LoginModel.INVALID, LoginModel.EXPIRED -> {
                        emitLoginState(viewModel, 1)
                        viewModel.refreshQrCode()
                    }
                }
            }
            14 -> {
                val viewModel = b as NasSubtitleViewModel
                val response = a as BaseResponse<*>
                (response.data as? List<*>)?.filterIsInstance<AuthDirList>()?.forEach {
                    viewModel.addAuthDirList(c as String?, it)
                }
                viewModel.dirLoadState.emit(response.code)
            }
        }
        return Unit
    }
}

/** Same-package names of the Kotlin stdlib types that the hand-written lambdas use. */
typealias ContinuationHandle = Continuation<Any?>
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
typealias BinaryFunction = Function2<Any?, Any?, Any?>
