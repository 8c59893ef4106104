package unnamed

/** A compiled SQL statement of a Room database. */
typealias CompiledStatement = androidx.sqlite.db.SupportSQLiteStatement
