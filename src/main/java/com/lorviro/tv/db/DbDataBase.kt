package com.lorviro.tv.db

import unnamed.SortDaoImpl
import unnamed.StatisticDatabase
import unnamed.VideoPlayDao

/**
 * Database.
 */
abstract class DbDataBase : StatisticDatabase() {
    /**
     * DbDataBase_Impl creates each DAO once per instance.
     */
    abstract fun getVideoPlayDao(): VideoPlayDao
    abstract fun getSortDao(): SortDaoImpl
}
