/*
 * A SQLiteDatabase.CursorFactory that binds arguments into the SQLiteQuery before wrapping it in a
 * SQLiteCursor. Kind 0 treats arg as a SqliteQuery, and any other kind takes the query from a
 * QueryCursorCallback.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class QueryCursorFactory(
    private val kind: Int,
    private val arg: Any,
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(db0: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
        when (kind) {
            0 -> {
                val supportQuery = arg as SqliteQuery
                // An arg of the wrong type throws ClassCastException, and a null query throws
                // NullPointerException.
                supportQuery.bindTo(SqliteParam(query!!))
                return SQLiteCursor(masterQuery, editTable, query)
            }
            else -> {
                val callback = arg as QueryCursorCallback
                callback.query.bindTo(SqliteParam(query!!))
                return SQLiteCursor(masterQuery, editTable, query)
            }
        }
    }
}
