/*
 * Runs an update or delete through a statement borrowed from SharedStatement: subclasses supply
 * bind, and every handle call acquires the statement, binds it, executes it and releases it.
 */
package unnamed

abstract class EntityWriter<T> : SharedStatement {
    constructor(database: StatisticDatabase) : super(database)

    constructor(database: StatisticDatabase, mode: Int) : super(database)

    abstract fun bind(statement: SqlStatement, entity: T)

    /**
     * Returns the count from executeUpdateDelete; the finally block releases the statement even
     * when bind or the execute call throws.
     */
    fun handle(entity: T): Int {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            return stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    /**
     * Reuses one acquired statement for every entity, rebinding it each time and summing the
     * counts, so empty input returns 0. An exception ends the loop and loses the partial total.
     */
    fun handleMultiple(entities: Iterable<T>): Int {
        val stmt = acquire()
        var total = 0
        try {
            for (entity in entities) { 
                bind(stmt, entity)
                total += stmt.executeUpdateDelete()
            }
            return total
        } finally {
            release(stmt)
        }
    }

    fun handleMultiple(entities: Array<T>): Int {
        val stmt = acquire()
        var total = 0
        try {
            for (entity in entities) { 
                bind(stmt, entity)
                total += stmt.executeUpdateDelete()
            }
            return total
        } finally {
            release(stmt)
        }
    }
}
