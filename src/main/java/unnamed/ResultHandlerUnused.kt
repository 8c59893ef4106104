/*
 * The first commit's versions of members of ResultHandler that the build does not hold as they
 * were (invoke), kept out of the build (see the README): the built ResultHandler has its own
 * invoke; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * getAppContext, ConstantHolder. It keeps the class's first-commit name.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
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

            0 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            1 -> {
                // Both code and description may be null, and HttpUtil's message is returned as the
                // result.
                val code = p1 as Int?
                val desc = p2 as String?
                return HttpUtil.getErrorMessage(code, desc)
            }

            2 -> {
                val code = p1 as Int?
                val desc = p2 as String?
                return HttpUtil.getHttpErrorMessage(code, desc)
            }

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

            5 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            6 -> {
                val response = p1 as BaseResponse<*>
                // Clears the shared TextHolder text whatever the response or error.
                val error = p2 as Throwable?
                TextHolder.text = ""
            }

            7 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            8 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
                ToastUtil.showShort(getString(R.string.collection_fail), false)
            }

            9 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            10 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            11 -> {
                val text = p1 as String
                val flag = p2 as Boolean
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

            13 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            14 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            15 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            16 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            17 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            18 -> {
                // This is the only response branch whose cast admits a null response.
                val response = p1 as BaseResponse<*>?
                val error = p2 as Throwable?
            }

            19 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

            20 -> {
                val response = p1 as BaseResponse<*>
                // Kinds 20 and 21 both show the operate_fail toast by resource id.
                val error = p2 as Throwable?
                ToastUtil.showResource(R.string.operate_fail)
            }

            21 -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
                ToastUtil.showResource(R.string.operate_fail)
            }

            22 -> {
                val code = p1 as Int?
                val message = p2 as String?
            }

            else -> {
                val response = p1 as BaseResponse<*>
                val error = p2 as Throwable?
            }

        }
        // Every branch except 1 to 3 ends here, so callers receive Unit.
        return Unit
    }
}
