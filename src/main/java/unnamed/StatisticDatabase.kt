package unnamed

import androidx.room.RoomDatabase

/** The app's Room databases (video.db, statistic_cache.db) are Room databases. */
typealias StatisticDatabase = RoomDatabase
