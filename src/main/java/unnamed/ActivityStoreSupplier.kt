/*
 * Returns the host activity's ViewModelStore for kind 0, or its default factory otherwise;
 * requireActivity throws when the fragment is detached.
 */
package unnamed

internal class ActivityStoreSupplier(private val activity: LoginQrFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.requireActivity().viewModelStore
        else -> activity.requireActivity().defaultViewModelProviderFactory
    }
}
