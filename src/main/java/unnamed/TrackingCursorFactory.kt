/*
 * A SQLite cursor factory that, before each cursor is created, has an object bind its values into
 * the compiled query, then returns a plain SQLiteCursor. The kind value chooses whether target is
 * the binder itself or holds it as owner.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class TrackingCursorFactory(
    val kind: Int,
    val target: Any,
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        database: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): Cursor {
        when (kind) {
            0 -> {
                val helper = target as BindableQuery
                // The query is asserted non-null, so a null query throws before any cursor exists.
                helper.bindTo(QueryProgram(query!!))
                return SQLiteCursor(driver, editTable, query)
            }
            else -> {
                val tracker = target as CursorQueryHolder
                val owner = tracker.owner
                owner.bindTo(QueryProgram(query!!))
                return SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
