/*
 * The first commit's versions of members of ResultMapper that the build does not hold as they were
 * (invoke), kept out of the build (see the README): the built ResultMapper has its own invoke;
 * they need names that exist nowhere here, or that the tree's classes lack or hide:
 * invokeLanguageNameCallback, languageNameHandler. It keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.VersionInfoModel
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.SubtitleState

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

            1 -> {
                (p1 as BaseResponse<ServerInfoModel?>).data.also {
                    // Stored before the delegate runs, so the delegate already sees the new value.
                    AppContext.serverInfo = it
                    if (this.delegate != null) {
                        (this.delegate as Function1<ServerInfoModel?, Unit?>).invoke(it)
                    }
                }
                Unit
            }

            2 -> {
                // Same as mode 1, for version info.
                AppContext.versionInfo = (p1 as BaseResponse<VersionInfoModel?>).data
                if (this.delegate != null) {
                    (this.delegate as Function1<VersionInfoModel?, Unit?>).invoke(p1.data)
                }
                Unit
            }

            3 -> SubtitleStream.languageNameHandler(
                this.delegate as Function1<String, String?>?,
                p1 as String?
            )

            else -> {
                (this.delegate as Function1<SubtitleState?, Unit?>?)!!.invoke(
                    p1 as SubtitleState
                )
                // Here the delegate must be non-null; the !! throws otherwise.
                Unit
            }
        }
    }
}
