/*
 * Maps numeric error codes from the media engine, the trim services and HTTP to localized
 * messages, with each entry pairing a code with a string resource that getMsg resolves.
 */
package com.lorviro.player.widget.enums

import android.content.Context

import com.lorviro.player.R

/**
 * code is public so reported errors can be matched against it, while resourceId stays private and
 * is read only through getMsg. Every code listed here is distinct, so any code matches at most one
 * entry.
 */
enum class VideoErrorType(val code: Int, private val resourceId: Int) {
    MEDIA_ERROR_UNKNOWN(1, R.string.media_error_unknown),
    MEDIA_ERROR_SERVER_DIED(100, R.string.media_error_server_died),
    MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK(
        200,
        R.string.media_error_not_valid_for_progressive_playback
    ),
    MEDIA_ERROR_IO(-1004, R.string.media_error_io),
    MEDIA_ERROR_MALFORMED(-1007, R.string.media_error_malformed),
    MEDIA_ERROR_UNSUPPORTED(-1010, R.string.media_error_unsupported),
    MEDIA_ERROR_TIMED_OUT(-110, R.string.media_error_timed_out),
    MEDIA_ERROR_SNAP_SHOT(-480, R.string.media_error_snap_shot),
    MEDIA_ERROR_LINK_FAILURE(-875574520, R.string.media_error_link_failure),
    
    /**
     * Int.MIN_VALUE is far from every other code in this list, so it cannot collide with them; the
     * entry reuses the generic unknown message.
     */
    MEDIA_ERROR_SYSTEM(Int.MIN_VALUE, R.string.media_error_unknown),

    /**
     * Several entries share one resource, for example TRIM_ERROR_LINK_FAILURE,
     * MEDIA_ERROR_LINK_FAILURE and HTTP_ERROR_LINK_INVALID, so they show the same text while
     * keeping different codes.
     */
    TRIM_ERROR_LINK_FAILURE(0x1004, R.string.media_error_link_failure),
    TRIM_ERROR_SYSTEM_INTERNAL_ERROR(0x1000, R.string.trim_error_system_internal_error),
    TRIM_ERROR_SYSTEM_BUSY(0x1001, R.string.trim_error_system_busy),
    TRIM_ERROR_PARAM_ERROR(0x2000, R.string.trim_error_param_error),
    TRIM_ERROR_INVALID_OPERATION(0xFF00, R.string.trim_error_invalid_operation),
    HTTP_ERROR_LINK_FAILURE(0x194, R.string.trim_error_invalid_operation),

    HTTP_ERROR_LINK_INVALID(0x19A, R.string.media_error_link_failure),

    TRIM_ERROR_NO_VALID_LICENSE(102550001, R.string.trim_error_no_valid_license_desc),

    /**
     * Codes -1 through -16 run without gaps; a new negative code must also avoid values already
     * used above and below, such as -70, -110, -480, -2000 and -7010.
     */
    TRIM_ERROR_INVALID_PARAM(-1, R.string.trim_error_invalid__param),
    TRIM_ERROR_AUTH_FAILED(-2, R.string.trim_error_auth_failed),
    TRIM_ERROR_SIGN_VERIFY_FAILED(-3, R.string.trim_error_sign_verify_failed),
    TRIM_ERROR_INTERNAL_ERROR(-4, R.string.trim_error_internal_error),
    TRIM_ERROR_PERMISSION_ERROR(-5, R.string.trim_error_permission_error),
    TRIM_ERROR_NOT_FOUND_ERROR(-6, R.string.trim_error_not_found_error),
    TRIM_ERROR_TIMEOUT(-7, R.string.trim_error_timeout),
    TRIM_ERROR_TOO_MANY_REQUEST(-8, R.string.trim_error_too_many_request),
    TRIM_ERROR_DUPLICATE_RECORD(-9, R.string.trim_error_duplicate_record),
    TRIM_ERROR_UNINITIALIZED(-10, R.string.trim_error_uninitialized),
    TRIM_ERROR_FILE_NOT_EXIST(-11, R.string.trim_error_file_not_exist),
    TRIM_ERROR_AUTH_NETWORK(-12, R.string.trim_error_auth_network),
    TRIM_ERROR_NOT_IMPLEMENT(-13, R.string.trim_error_not_implement),
    TRIM_ERROR_DUPLICATE_TASK(-14, R.string.trim_error_duplicate_task),
    TRIM_ERROR_PASSWORD_INCORRECT(-15, R.string.trim_error_password_incorrect),
    TRIM_ERROR_AUTH_PERMISSION_ERROR(-16, R.string.trim_error_auth_permission_error),

    TRIM_ERROR_RPC_TIME_OUT(-2000, R.string.trim_error_check_time_out_error),
    /**
     * The 0x041000xx block holds the transcode and GPU codes. Both GPU busy entries show the same
     * toast text, and the UNABLE_FALLBACK transcode entry uses a different resource from the plain
     * transcode entry.
     */
    TRIM_ERROR_FILE_NOT_EXIST_DEL(0x04100000, R.string.trim_error_file_not_exist_del),
    TRIM_ERROR_GPU_BUSY(0x04100003, R.string.trim_error_toast_gpu_busy_transcode_error),
    TRIM_ERROR_GPU_UNSUPPORT(0x04100010, R.string.trim_error_gpu_unsupport),
    TRIM_ERROR_GPU_UNSUPPORT_QUALITY(0x04100011, R.string.trim_error_gpu_unsupport_place),
    TRIM_ERROR_GPU_BUSY_UNABLE_FALLBACK(
        0x04100012,
        R.string.trim_error_toast_gpu_busy_transcode_error
    ),
    TRIM_ERROR_GPU_TRANSCODE_ERROR(0x0410000a, R.string.trim_error_toast_transcode_error),
    TRIM_ERROR_GPU_TRANSCODE_ERROR_UNABLE_FALLBACK(
        0x04100013,
        R.string.trim_error_transcode_error
    ),

    TRIM_ERROR_TRANSCODE_ERROR_PATH_NOT_EXIT(0x04100016, R.string.trim_error_path_not_exit),
    TRIM_ERROR_TRANSCODE_ERROR_NOT_ENOUGH_SPACE(0x04100017, R.string.trim_error_not_enough_space),

    TRIM_ERROR_QUERY_STREAM_TIMEOUT(-70, R.string.trim_error_query_stream_timeout),

    TRIM_ERROR_CLOUD_STORAGE_FILE_IO(-7010, R.string.trim_error_cloud_storage_file_io),
    TRIM_ERROR_CLOUD_FORBIDDEN_ERROR(403, R.string.trim_error_cloud_fobidden),
    TRIM_ERROR_STRM_NO_PERMISSION(-7015, R.string.trim_error_no_strm_per);

    /**
     * Looks up the message through the given Context on every call and caches nothing, so the text
     * follows that Context's current locale and resources.
     */
    fun getMsg(context: Context): String {
        return context.getString(resourceId)
    }

}
