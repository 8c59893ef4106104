/*
 * Hands out one lazily compiled statement to a single holder at a time. While it is held, acquire
 * compiles a separate statement instead. release unlocks only when given the shared statement, so
 * each acquire needs a matching release.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 共有の SQL ステートメントのベースクラス。
 */
abstract class SharedSqlStatement(private val database: StatisticDatabase) {
    private val stmt: CompiledStatement by lazy { database.compileStatement(createQuery()) }
    private val lock = AtomicBoolean(false)

    abstract fun createQuery(): String

    open fun acquire(): CompiledStatement {
        assertNotMainThread()
        return if (lock.compareAndSet(false, true)) {
            stmt
        } else {
            database.compileStatement(createQuery())
        }
    }

    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    open fun release(statement: CompiledStatement) {
        if (statement === stmt) {
            lock.set(false)
        }
    }
}
