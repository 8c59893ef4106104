/*
 * Builds the four language choices for one section of the play settings screen. Each choice pairs
 * a row view and its icon from FragmentSettingPlayBinding with a language tag. kind 0 uses the
 * rows without "Audio" in their names, and any other kind uses the audio rows. The tags and their
 * order are identical in both branches. Each invocation reads the fragment's binding again, so it
 * depends on that binding being available at call time.
 */
package unnamed

import com.lorviro.tv.databinding.FragmentSettingPlayBinding

/**
 * Used as a no-argument function; every call builds a new list of new LanguageOption objects.
 */
class LanguageOptionsProvider(val owner: SubtitleAudioSettingsFragment, val kind: Int) : () -> List<LanguageOption> {

    override operator fun invoke(): List<LanguageOption> {
        // Only 0 picks the first row set. Every other value falls to the audio rows, not just 1.
        return when (kind) {
            0 -> {
                val llAny = (owner.requireBinding() as FragmentSettingPlayBinding).llAny
                val icAny = (owner.requireBinding() as FragmentSettingPlayBinding).icAny
                // The row named Any carries an empty tag instead of a language code.
                val opt0 = LanguageOption(llAny, "", icAny)

                val llCn = (owner.requireBinding() as FragmentSettingPlayBinding).llCn
                val icCn = (owner.requireBinding() as FragmentSettingPlayBinding).icCn
                // Tags are compared as exact strings by whatever reads them. zh-CN and ja-JP carry
                // a region, while en does not.
                val opt1 = LanguageOption(llCn, "zh-CN", icCn)

                val llEn = (owner.requireBinding() as FragmentSettingPlayBinding).llEn
                val icEn = (owner.requireBinding() as FragmentSettingPlayBinding).icEn
                val opt2 = LanguageOption(llEn, "en", icEn)

                val llJp = (owner.requireBinding() as FragmentSettingPlayBinding).llJp
                val icJp = (owner.requireBinding() as FragmentSettingPlayBinding).icJp
                val opt3 = LanguageOption(llJp, "ja-JP", icJp)

                // Order is the Any row, then zh-CN, en and ja-JP, matching the audio branch below.
                ListUtils.arrayListOf(arrayOf(opt0, opt1, opt2, opt3))
            }
            else -> {
                val llAudioAny = (owner.requireBinding() as FragmentSettingPlayBinding).llAudioAny
                val icAudioAny = (owner.requireBinding() as FragmentSettingPlayBinding).icAudioAny
                val opt0 = LanguageOption(llAudioAny, "", icAudioAny)

                val llAudioCn = (owner.requireBinding() as FragmentSettingPlayBinding).llAudioCn
                val icAudioCn = (owner.requireBinding() as FragmentSettingPlayBinding).icAudioCn
                val opt1 = LanguageOption(llAudioCn, "zh-CN", icAudioCn)

                val llAudioEn = (owner.requireBinding() as FragmentSettingPlayBinding).llAudioEn
                val icAudioEn = (owner.requireBinding() as FragmentSettingPlayBinding).icAudioEn
                val opt2 = LanguageOption(llAudioEn, "en", icAudioEn)

                val llAudioJp = (owner.requireBinding() as FragmentSettingPlayBinding).llAudioJp
                val icAudioJp = (owner.requireBinding() as FragmentSettingPlayBinding).icAudioJp
                val opt3 = LanguageOption(llAudioJp, "ja-JP", icAudioJp)

                ListUtils.arrayListOf(arrayOf(opt0, opt1, opt2, opt3))
            }
        }
    }
}
