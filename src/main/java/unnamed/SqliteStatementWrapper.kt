/*
 * Adapts an Android `SQLiteStatement` to the `SqlStatement` interface. Inserts return the new row
 * ID, or -1 on failure. Updates and deletes return the number of affected rows.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(val statement: SQLiteStatement) :
    SqlStatementBase(statement), SqlStatement {

    override fun executeInsert(): Long = statement.executeInsert()

    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
}
