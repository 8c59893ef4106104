/*
 * Dispatches a two-argument callback on kind and casts the arguments to the types each branch
 * expects: a response with an optional throwable, an error code with a description, or a tag with
 * a message. Branches 1 to 3 turn a code and description into display text and return it. The rest
 * perform side effects such as toasts or clearing shared text, then return Unit. The constructor
 * taking NasSubtitleViewModel ignores the model and fixes kind at 12.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class ResultHandler(
    @JvmField val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * The model argument is not stored, and only selects the subtitle-add branch.
     */
    constructor(model: NasSubtitleViewModel) : this(12)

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
                    return AppContext.getContext()
                        .let { VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.getMsg(it) }
                return ret
            }

            4 -> {
                val tag = p1 as String?
                val message = p2 as String
                // Forwards tag and message to handleMessage on the instance returned by
                // lazyInstance.
                AppLogger.log(tag ?: "ResultHandler", message)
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
                        AppContext.getContext().getString(R.string.subtitle_add_failed),
                        false
                    )
                } else {
                    ToastUtil.showShort(
                        AppContext.getContext()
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
