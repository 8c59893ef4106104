/*
 * Turns a one-argument callback into a toggle of one of PlaySettingFragment2's setting sections,
 * chosen by kind. Each branch fetches the fragment's FragmentPlaySettingBinding and passes a row
 * view and its list view to toggleSelectList.
 */
package unnamed

import com.lorviro.tv.databinding.FragmentPlaySettingBinding

class PlaySettingToggleHandler(
    @JvmField val fragment: PlaySettingFragment2,
    @JvmField val kind: Int
) : Callback3 {
    override fun invoke(p1: Any?): Any {
        // The argument is always a non-null Boolean
        p1 as Boolean

        // kind 0 is auto next play, 1 aspect ratio, 2 video info and 3 decoding mode, and any
        // other value, negatives included, falls to the advanced settings.
        when (kind) {
            0 -> {
                val binding = fragment.getViewBinding<FragmentPlaySettingBinding>()
                // Only this section passes a third view, the title trailer list, and the others
                // pass null.
                fragment.toggleSelectList(binding.ltAutoNextPlay, binding.listViewAuto, binding.listViewTitleTrailer)
            }

            1 -> {
                val binding = fragment.getViewBinding<FragmentPlaySettingBinding>()
                fragment.toggleSelectList(binding.ltAspectRatio, binding.listViewAspectRatio, null)
            }

            2 -> {
                val binding = fragment.getViewBinding<FragmentPlaySettingBinding>()
                fragment.toggleSelectList(binding.ltVideoInfo, binding.listViewVideoInfo, null)
            }

            3 -> {
                val binding = fragment.getViewBinding<FragmentPlaySettingBinding>()
                fragment.toggleSelectList(binding.ltDecodingMode, binding.listViewDecodingMode, null)
            }

            else -> {
                val binding = fragment.getViewBinding<FragmentPlaySettingBinding>()
                fragment.toggleSelectList(binding.ltAdvanced, binding.listViewAdvanceSetting, null)
            }
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
