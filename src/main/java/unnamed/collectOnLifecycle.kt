@file:JvmName("CollectOnLifecycleKt")
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] (a flow collection) while [owner] is at least STARTED. */
fun collectOnLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.launchOnStarted(block)

/** A short toast with [text]; nothing without a context. */
fun Context?.toast(text: CharSequence) {
    this ?: return
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
