/*
 * Acts as lifecycle, saved-state and view-model-store owner tied to a fragment, while handing out
 * a ViewModelStore it was given. The LifecycleRegistry and SavedStateController are created lazily
 * and together by ensureInitialized, which every overridden getter calls first.
 * handleLifecycleEvent does not call it, so a getter or ensureInitialized must run before any
 * event is sent. The default factory is the fragment's own unless that equals fragment.Z. In that
 * case a SavedStateViewModelFactory is built once and cached.
 */
package unnamed

import android.app.Application
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelOwner(
    @JvmField val fragment: Fragment,
    @JvmField val viewModelStoreBacking: ViewModelStore
) : HasDefaultViewModelProviderFactory, SavedStateOwner, ViewModelStoreOwner {
    @JvmField
    var defaultFactory: ViewModelProvider.Factory? = null
    @JvmField
    var lifecycleRegistry: LifecycleRegistry? = null
    @JvmField
    var savedStateController: SavedStateController? = null

    /**
     * Throws a NullPointerException through !! if the registry has not yet been created by
     * ensureInitialized.
     */
    fun handleLifecycleEvent(event: Lifecycle.Event) {
        lifecycleRegistry!!.handleLifecycleEvent(event)
    }

    fun ensureInitialized() {
        // Both objects are created in one step, so savedStateController is non-null whenever
        // lifecycleRegistry is.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
            savedStateController = SavedStateController(this)
        }
    }

    override fun getSavedStateRegistry(): SavedStateRegistry {
        ensureInitialized()
        return savedStateController!!.savedStateRegistry
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras = ViewModelExtras.defaultExtras(this)

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val factory = fragment.defaultViewModelProviderFactory
        if (factory != fragment.Z) {
            // The fragment's factory also overwrites the cached defaultFactory.
            return factory.also { defaultFactory = it }
        }
        if (defaultFactory == null) {
            var application: Application? = null
            var context = fragment.J().applicationContext
            // Walks the ContextWrapper chain down to the Application; if none is found,
            // application stays null and is passed to the factory as null.
            while (context is ContextWrapper) {
                if (context is Application) {
                    application = context
                    break
                }
                context = context.baseContext
            }
            // Built once; later calls that reach this branch return the same instance.
            defaultFactory = SavedStateViewModelFactory(application, this, fragment.o_2)
        }
        return defaultFactory!!
    }

    override fun getLifecycle(): Lifecycle {
        ensureInitialized()
        return lifecycleRegistry!!
    }

    override fun getViewModelStore(): ViewModelStore {
        ensureInitialized()
        return viewModelStoreBacking
    }
}
