/*
 * The first commit's versions of members of ResultMapper that the build does not hold as they were
 * (invoke), kept out of the build (see the README): the built ResultMapper has its own invoke;
 * they need names that exist nowhere here, or that the tree's classes lack or hide:
 * invokeLanguageNameCallback, languageNameHandler. It keeps the class's first-commit name.
 *
 * Of invoke only modes 0 and 3 stand here: modes 1, 2 and else stand as they were in the built
 * ResultMapper and are not repeated.
 */
package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream

class ResultMapper(
    val delegate: Function1<Any?, Any?>?,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> AudioStream.invokeLanguageNameCallback(
                this.delegate as Function1<String, String?>?,
                p1 as String
            )

            3 -> SubtitleStream.languageNameHandler(
                this.delegate as Function1<String, String?>?,
                p1 as String?
            )
        }
    }
}
