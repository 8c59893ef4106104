/*
 * Base for table definitions that, on construction, record their create-table SQL in a shared map
 * keyed by table name; subclasses supply the migration steps.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import java.util.Collections

/**
 * Abstract base for table definition.
 * Registers its create-table SQL under the table name when both are non-empty.
 */
abstract class TableDefinition(tableName: String, createTableSql: String) {

    /**
     * Skipped when either string is empty; a later definition with the same table name replaces
     * the earlier SQL.
     */
    init {
        val manager = DatabaseManager.instance
        val registry = DatabaseHelperBase.createSqlByTable
        if (tableName.isNotEmpty() && createTableSql.isNotEmpty()) {
            DatabaseHelperBase.createSqlByTable[tableName] = createTableSql
        }
    }

    abstract fun migrate(db: SQLiteDatabase, callback: NoArgCallback): Int

    abstract fun migrateSuspend(db: SQLiteDatabase, callback: NoArgCallback): Any?

    companion object {
        /**
         * Convert a map of column names to values into a sorted list of column definitions.
         */
        @JvmStatic
        fun buildColumnList(map: Map<String, Int>?): ArrayList<ColumnDefinition> {
            // A null map gives an empty list; otherwise one entry per key, sorted with
            // ColumnComparator of kind 0.
            val list = ArrayList<ColumnDefinition>()
            if (map != null) {
                for (name in map.keys) {
                    list.add(ColumnDefinition(name, map[name]!!))
                }
                Collections.sort(list, ColumnComparator(0))
            }
            return list
        }
    }
}
