/*
 * Abstract RoomDatabase subclass exposing one accessor that returns the statistic cache DAO.
 */
package com.lorviro.trimstatisticslib.db

import androidx.room.RoomDatabase
import unnamed.StatisticCacheDao

public abstract class BaseDBFactory : RoomDatabase() {

    abstract fun statisticCacheDao(): StatisticCacheDao
}
