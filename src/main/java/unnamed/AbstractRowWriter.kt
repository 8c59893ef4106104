/*
 * Runs an update or delete statement from AbstractStatementHolder for one or many entities,
 * letting a subclass bind each entity's values before every execution, and returns the total
 * affected-row count.
 */
package unnamed

abstract class AbstractRowWriter(database: Database) : AbstractStatementHolder(database) {
    abstract fun bind(statement: Statement, entity: Any?)

    fun handle(entity: Any?): Int {
        val statement = acquire()
        try {
            this.bind(statement, entity)
            return statement.executeUpdateDelete()
        } finally {
            this.release(statement)
        }
    }

    /**
     * The statement is acquired once and reused for every entity. The release in finally returns
     * it even when bind or execution throws, and an empty input yields 0.
     */
    fun handleMultiple(entities: Iterable<Any?>): Int {
        var total = 0
        val statement = acquire()
        try {
            for (entity in entities) {
                this.bind(statement, entity)
                total += statement.executeUpdateDelete()
            }
        } finally {
            this.release(statement)
        }
        return total
    }

    fun handleMultiple(entities: Array<Any?>): Int {
        var total = 0
        val statement = acquire()
        try {
            for (entity in entities) {
                this.bind(statement, entity)
                total += statement.executeUpdateDelete()
            }
        } finally {
            this.release(statement)
        }
        return total
    }

    constructor(database: Database, flags: Int) : this(database)
}
