/*
 * Adapts an Android SQLiteProgram to SqlProgram by forwarding each bind and close call. Indexes
 * pass through unchanged, so they follow SQLite's 1-based numbering.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

open class SqliteProgramWrapper(
    private val program: SQLiteProgram
) : SqlProgram {

    /**
     * Takes value before index, unlike the other methods, and reorders them for SQLiteProgram.
     */
    public final override fun bindBlob(value: ByteArray, index: Int) {
        program.bindBlob(index, value)
    }

    public final override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    /**
     * Releases the wrapped program, and no binds should follow.
     */
    public final override fun close() {
        program.close()
    }

    public final override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    public final override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    public final override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }
}
