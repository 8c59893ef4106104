/*
 * Coroutine body that starts loading a person's info by guid through ApiRequester, with failure
 * and success callbacks bound to the PersonViewModel. create copies the captured guid,
 * forceRefresh and view model into a fresh instance that holds the scope. invoke runs that
 * instance at once. invokeSuspend sends the request and finishes without ever suspending.
 */
package unnamed

import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel

class LoadPersonInfoCoroutine(
    val guid: String,
    val forceRefresh: Boolean,
    val personViewModel: PersonViewModel,
    continuation: Resumable?
) : SuspendBlock(2, continuation), TwoArgFunction {
    var scope: Any? = null

    override fun create(value: Any?, continuation: Resumable?): Resumable {
        val coroutine = LoadPersonInfoCoroutine(guid, forceRefresh, personViewModel, continuation)
        // The scope is kept so that invokeSuspend can pass it to the success callback.
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1 as TaskScope, p2 as Resumable) as LoadPersonInfoCoroutine
        val unit = UnitResult.INSTANCE
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A resume carrying a failure is rethrown here, before any request is sent.
        AppRuntime.throwOnFailure(result)
        val scope = this.scope as TaskScope
        val onFail = FailCallback(forceRefresh, personViewModel, 2)
        val onSuccess = SuccessCallback(scope, personViewModel, guid, forceRefresh)
        // The outcome arrives only through the two callbacks, so the body returns Unit at once
        // instead of waiting.
        ApiRequester.request(RequestBlock(guid, null, 5), onFail, onSuccess, false)
        return UnitResult.INSTANCE
    }
}
