/*
 * Wraps one SQLiteDatabase obtained from dbHelper through open, which must run first: until then
 * every operation sees no open database and returns null or -2. Each operation checks that the
 * database is open, runs the call, and logs any exception under one tag instead of throwing it.
 * Integer results use -1 for a caught exception and -2 for a closed or missing database.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.Cursor

class PersistDbHandler {
    @JvmField
    var dbHelper: fg0? = null
    @JvmField
    var database: SQLiteDatabase? = null

    fun query(
        table: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, limit: String?
    ): Cursor? {
        val sqLiteDatabase = database
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen) {
            try {
                // The returned cursor belongs to the caller, who must close it. Distinct is false,
                // and there is no grouping or ordering.
                database?.let { db ->
                    return db.query(false, table, columns, selection, selectionArgs, null, null, null, limit)
                }

            } catch (e: Exception) {
                Ug0.g.b("RMonitor_db_persist_DBHandler", e)
            }
        }
        return null
    }

    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int {
        val sqLiteDatabase = database
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen) {
            try {
                // Returns the affected row count, and a database cleared after the check yields 0.
                return (database?.delete(table, whereClause, whereArgs)) ?: 0
            } catch (e: Exception) {
                Ug0.g.b("RMonitor_db_persist_DBHandler", e)
                return -1
            }
        } else {
            return -2
        }
    }

    fun deleteExpired(table: String) {
        // rows older than three days
        val limitTime = System.currentTimeMillis() - 259200000L

        // Either condition suffices, so rows with status 2 go whatever their age. With a clock of
        // 1,000,000,000,000 ms the cutoff is 999,740,800,000.
        delete(
            table,
            "status=? OR occur_time<?",
            arrayOf(2.toString(), limitTime.toString())
        )
    }

    fun replaceRow(table: String, contentValues: ContentValues): Int {
        val sqLiteDatabase = this.database
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen) {
            try {
                val db = database
                if (db != null) {
                    // replace returns the new row id, or -1 on failure, and toInt truncates ids
                    // beyond the Int range.
                    return db.replace(table, "_id", contentValues).toInt()
                }
            } catch (e: Exception) {
                Ug0.g.b("RMonitor_db_persist_DBHandler", e)
                return -1
            }
        }
        return -2
    }

    fun executeForResult(table: vj0, block: zv): Any? {
        val sqLiteDatabase = this.database

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen) {
            try {
                val db = database
                if (db != null) {
                    return table.n(db, block)
                }
            } catch (e: Exception) {
                Ug0.g.b("RMonitor_db_persist_DBHandler", e)
            }
        }
        return null
    }

    fun executeUpdate(table: vj0, block: zv): Int {
        val sqLiteDatabase = this.database
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen) {
            try {
                val db = database
                if (db != null) {
                    return table.c(db, block)
                }
            } catch (e: Exception) {
                Ug0.g.b("RMonitor_db_persist_DBHandler", e)
                return -1
            }
        }
        return -2
    }

    fun open() {
        val sQLiteDatabase: SQLiteDatabase? = this.database
        // Reopens only when there is no database or it has closed. A null dbHelper sets database
        // to null, while a SQLiteException keeps the old value.
        if (this.database == null || !sQLiteDatabase!!.isOpen) {
            try {
                this.database = this.dbHelper?.writableDatabase
            } catch (e: SQLiteException) {
                Ug0.g.b("RMonitor_db_persist_DBHandler", e)
            }
        }
    }

    companion object {
        /**
         * Volatile so that a handler stored by one thread is seen by others.
         */
        @Volatile
        @JvmField
        var instance: PersistDbHandler? = null

        @JvmField
        val holder = zr(27)

        init {
            he.y0(lg0.o, ng0.s, kg0.m, pg0.m, mg0.n)
        }
    }
}
