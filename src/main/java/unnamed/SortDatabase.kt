package unnamed

import androidx.room.Room
import com.lorviro.tv.db.DbDataBase
import com.lorviro.tv.db.entity.SortEntity

/**
 * The app's Room database ("video.db", [DbDataBase]), opened once on first use, and the saved list
 * sort settings in its `sort` table.
 */
class SortDatabase private constructor(val database: DbDataBase) {

    /** The sort settings of the logged-in user's lists. */
    val mediaStoreDao: SortStoreDao = SortStoreDao(database)

    class SortStoreDao(private val database: DbDataBase) {
        /**
         * The saved sort of list [guid] for the logged-in user, or null when none is saved.
         * [isMovie] is part of the call form; the row is keyed by list and user only.
         */
        fun querySort(guid: String?, isMovie: Boolean): SortEntity? {
            val userGuid = AppContainer.getInstance().getUserInfo()?.guid ?: return null
            database.query(
                "SELECT `guid`, `userGuid`, `sortType`, `sortBy`, `watchStatus`, `viewType` FROM `sort` WHERE `guid` = ? AND `userGuid` = ? LIMIT 1",
                arrayOf<Any?>(guid ?: "", userGuid)
            ).use { c ->
                if (!c.moveToFirst()) return null
                return SortEntity(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5))
            }
        }

        /** Saves [sort] (insert or replace by list and user). */
        fun addSort(sort: SortEntity) {
            database.getSortDao().insert(sort)
        }
    }

    companion object {
        @Volatile
        private var instance: SortDatabase? = null

        @JvmStatic
        fun getInstance(): SortDatabase? = instance ?: synchronized(this) {
            instance ?: SortDatabase(
                Room.databaseBuilder(AppContext.getContext(), DbDataBase::class.java, "video.db")
                    .fallbackToDestructiveMigration()
                    .build()
            ).also { instance = it }
        }
    }
}
