package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

/**
 * A [SavedStateRegistry.SavedStateProvider] that either saves the state of an activity
 * or keeps the names of the classes to restore.
 */
internal class ActivityStateProvider : SavedStateRegistry.SavedStateProvider {

    /**
     * registerSavedStateProvider throws if this key is already registered in the same registry, so
     * build this only once per registry.
     */
    constructor(registry: SavedStateRegistry) {
        kind = 1
        state = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        kind = 0
        state = activity
    }

    // 0: state is the activity, 1: state is the set of class names to restore
    private val kind: Int

    private val state: Any

    /**
     * Called on the SavedStateRegistryOwner's lifecycle.
     *
     * @return an empty Bundle for an activity, else a Bundle containing a StringArrayList
     */
    override fun saveState(): Bundle {
        // kind 0 always saves an empty Bundle.
        when (kind) {
            0 -> {
                val bundle = Bundle()
                (state as AppCompatActivity).delegate
                return bundle
            }
            else -> {
                // The set is copied into an ArrayList because Bundle stores string lists. The
                // LinkedHashSet keeps insertion order in the copy.
                return Bundle().apply {
                    putStringArrayList(
                        /* key = */ "classes_to_restore",
                        /* value = */ ArrayList(
                            /* original = */
                            @Suppress("UNCHECKED_CAST")
                            (state as LinkedHashSet<String>)
                        )
                    )
                }
            }
        }
    }
}
