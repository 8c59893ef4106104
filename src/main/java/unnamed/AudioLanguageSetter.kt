/*
 * Picks the display language name for an AudioStream from a supplied name, acting as a
 * one-argument callback whose branch is chosen by the type fixed at construction. Types 0, 1 and 2
 * all put the und_audio text in place of an undetermined name. Any other type also handles an
 * empty name and tests the stream's own language instead.
 */
package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.tv.R

/**
 * Private helper so every branch assigns languageName the same way.
 */
private fun AudioStream.setLanguageName(name: String) {
    languageName = name
}

class AudioLanguageSetter(
    val audioStream: AudioStream,
    val type: Int
) : Function1<String, Unit> {

    override fun invoke(languageName: String) {
        when (type) {
            0 -> {
                // The first three branches read the text through AppContextHolder's context; the
                // last branch uses ResourceUtils instead.
                if (StringUtils.isUndetermined(languageName)) {
                    audioStream.setLanguageName(
                        AppContextHolder.getContext().getString(R.string.und_audio)
                    )
                } else {
                    audioStream.setLanguageName(languageName)
                }
            }
            1 -> {
                if (StringUtils.isUndetermined(languageName)) {
                    audioStream.setLanguageName(
                        AppContextHolder.getContext().getString(R.string.und_audio)
                    )
                } else {
                    audioStream.setLanguageName(languageName)
                }
            }
            2 -> {
                if (StringUtils.isUndetermined(languageName)) {
                    audioStream.setLanguageName(
                        AppContextHolder.getContext().getString(R.string.und_audio)
                    )
                } else {
                    audioStream.setLanguageName(languageName)
                }
            }
            else -> {
                // Example: type 5 with "" gives not_audio; with "English" and an undetermined
                // audioStream.language it gives und_audio, whatever name was passed.
                if (languageName.isEmpty()) {
                    audioStream.setLanguageName(ResourceUtils.getString(R.string.not_audio))
                } else {
                    if (StringUtils.isUndetermined(audioStream.language)) {
                        audioStream.setLanguageName(ResourceUtils.getString(R.string.und_audio))
                    } else {
                        audioStream.setLanguageName(languageName)
                    }
                }
            }
        }
    }
}
