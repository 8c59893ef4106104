/*
 * An abstract Room database that exposes a VideoPlayDao and a SortDaoImpl through abstract
 * accessors.
 */
package com.lorviro.tv.db

import androidx.room.RoomDatabase
import unnamed.SortDaoImpl
import unnamed.VideoPlayDao

/**
 * Database.
 */
abstract class DbDataBase : RoomDatabase() {
    abstract fun getVideoPlayDao(): VideoPlayDao
    abstract fun getSortDao(): SortDaoImpl
}
