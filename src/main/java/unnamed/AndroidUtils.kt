/*
 * Static helpers that inflate views from a parent's context, build small strings, read text from a
 * cursor and turn launch-type numbers into names.
 */
package unnamed

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup

import kotlin.jvm.internal.Intrinsics

object AndroidUtils {
    @JvmStatic
    fun layoutInflater(parent: ViewGroup?, paramName: String): LayoutInflater {
        // checkNotNullParameter throws for a null parent and names paramName in the error, so the
        // !! that follows cannot fail.
        Intrinsics.checkNotNullParameter(parent, paramName)
        return LayoutInflater.from(parent!!.context)
    }
    /**
     * Example: concatMixed(3, 4, "size=", "x") returns "size=3x4".
     */
    @JvmStatic
    fun concatMixed(first: Int, second: Int, prefix: String, separator: String): String =
        StringBuilder(prefix).append(first).append(separator).append(second).toString()
    /**
     * Reads a column by name from the cursor's current row; a null value fails the not-null
     * checks, and expression and paramName are used only in their error messages.
     */
    @JvmStatic
    fun getStringColumn(cursor: Cursor, col: String, expression: String, paramName: String): String {
        val index = cursor.getColumnIndex(col)
        val string = cursor.getString(index)
        Intrinsics.checkExpressionValueIsNotNull(string, expression)
        Intrinsics.checkParameterIsNotNull(string, paramName)
        return string
    }
    /**
     * Returns the builder itself rather than a String, so callers can keep appending to it.
     */
    @JvmStatic
    fun concatStrings(part1: String, part2: String, part3: String, part4: String, part5: String): StringBuilder =
        StringBuilder(part1).append(part2).append(part3).append(part4).append(part5)


    /**
     * Maps the values 1 to 6 to launch type names; any other value throws NullPointerException.
     */
    @JvmStatic
    fun appLaunchTypeName(constant: Int): String {
        return when (constant) {
            1 -> "UNKNOWN"
            2 -> "APP_LAUNCH_BY_ACTIVITY"
            3 -> "APP_LAUNCH_BY_SERVICE"
            4 -> "APP_LAUNCH_BY_BROADCAST"
            5 -> "APP_LAUNCH_BY_CONTENT_PROVIDER"
            6 -> "APP_LAUNCH_BY_OTHER"
            else -> throw NullPointerException()
        }
    }

    /**
     * Uses the same mapping, but any other value gives the four-letter text "null" rather than a
     * null reference.
     */
    @JvmStatic
    fun appLaunchTypeNameOrNull(constant: Int): String {
        return when (constant) {
            1 -> "UNKNOWN"
            2 -> "APP_LAUNCH_BY_ACTIVITY"
            3 -> "APP_LAUNCH_BY_SERVICE"
            4 -> "APP_LAUNCH_BY_BROADCAST"
            5 -> "APP_LAUNCH_BY_CONTENT_PROVIDER"
            6 -> "APP_LAUNCH_BY_OTHER"
            else -> "null"
        }
    }

}
