/*
 * Supplies the owner fragment's host activity ViewModelStore when selector is 0, and its default
 * ViewModel provider factory for any other selector.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ActivityViewModelLambda(
  private val owner: OwnerFragment,
  private val selector: Int,
) : Lambda<Any?>(0), () -> Any? {
  override operator fun invoke(): Any? {
    return when (selector) {
      SEL_STORE -> owner.requireActivity().viewModelStore
      else -> owner.requireActivity().defaultViewModelProviderFactory
    }
  }

  private companion object {
    const val SEL_STORE: Int = 0
  }
}
