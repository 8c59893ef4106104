/*
 * Copies one string column of a cursor row into a matching field of a MediaInfoModel, with caseId
 * choosing the pair: 0 for param_7, 1 for param_8, 2 for app_name, and any other value for
 * param_9. Each branch passes readColumnString the cursor, the column name and two further
 * strings. The returned value is assigned directly to the target field.
 */
package unnamed

import android.database.Cursor
import kotlin.jvm.internal.Lambda

class CursorStringSetter(
    val target: MediaInfoModel,
    val cursor: Cursor,
    val caseId: Int,
) : Lambda<Any?>(0), ZeroArgFunction {
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                target.param7 = readColumnString(
                    cursor,
                    "param_7",
                    "cursor.getString(cursor.\u2026umnIndex(COLUMN_PARAM_7))",
                    "<set-?>"
                )
            }

            1 -> {
                target.param8 = readColumnString(
                    cursor,
                    "param_8",
                    "cursor.getString(cursor.\u2026umnIndex(COLUMN_PARAM_8))",
                    "<set-?>"
                )
            }

            2 -> {
                target.appName = readColumnString(
                    cursor,
                    "app_name",
                    "cursor.getString(cursor.\u2026mnIndex(COLUMN_APP_NAME))",
                    "<set-?>"
                )
            }

            else -> {
                target.param9 = readColumnString(
                    cursor,
                    "param_9",
                    "cursor.getString(cursor.\u2026umnIndex(COLUMN_PARAM_9))",
                    "<set-?>"
                )
            }
        }
        return Unit
    }
}
