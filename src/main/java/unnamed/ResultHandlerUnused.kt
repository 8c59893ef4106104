/*
 * The first commit's versions of members of ResultHandler that the build does not hold as they
 * were (invoke), kept out of the build (see the README): the built ResultHandler has its own
 * invoke; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * getAppContext, ConstantHolder. It keeps the class's first-commit name.
 *
 * Of invoke only kinds 3, 4 and 12 stand here: its other kinds (0 to 2, 5 to 11, 13 to 22 and else)
 * stand as they were in the built ResultHandler and are not repeated.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class ResultHandler(
    @JvmField val kind: Int
) : SuspendFunction2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // A cast that does not match an argument's runtime type throws ClassCastException, and a
        // non-null cast also throws on null, while a nullable cast lets null through.
        when (kind) {
            3 -> {
                val code = p1 as Int?
                val desc = p2 as String?
                val ret =
                    desc
                // Only the no-valid-license code is swapped for that error's localized text from
                // the application context, and any other code, null included, returns desc
                // unchanged, which may itself be null.
                if (code == VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code)
                    return MyApplication.getAppContext()
                        .let { VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.getMsg(it) }
                return ret
            }

            4 -> {
                val tag = p1 as String?
                val message = p2 as String
                // Forwards tag and message to handleMessage on the instance returned by
                // lazyInstance.
                ConstantHolder.lazyInstance().handleMessage(tag, message)
            }

            12 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
                if (response.code != -50) {
                    ToastUtil.showShort(
                        MyApplication.getAppContext().getString(R.string.subtitle_add_failed),
                        false
                    )
                } else {
                    ToastUtil.showShort(
                        MyApplication.getAppContext()
                            .getString(R.string.subtitle_already_added), false
                    )
                }
            }
        }
        // Every branch except 1 to 3 ends here, so callers receive Unit.
        return Unit
    }
}
