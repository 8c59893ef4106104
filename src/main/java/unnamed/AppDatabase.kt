/*
 * Gives each helper one process-wide DatabaseManager, created, bound and initialized by whichever
 * helper reaches it first.
 */
package unnamed

import android.content.Context

class AppDatabase(context: Context) : DatabaseHelperBase(context) {

    // Creates the shared manager once and binds it to this helper
    val helper: DatabaseManager = DatabaseManager.instance ?: synchronized(DatabaseManager) {
        // Checked again under the lock so two helpers racing here cannot both create a manager.
        DatabaseManager.instance ?: DatabaseManager().also {
            DatabaseManager.instance = it
            it.dbHelper = this
            it.initialize()
        }
    }

    companion object {
        @Volatile
        var instance: AppDatabase? = null
    }
}
