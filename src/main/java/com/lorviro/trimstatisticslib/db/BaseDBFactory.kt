/*
 * Abstract RoomDatabase subclass exposing one accessor that returns a ValueTriple.
 */
package com.lorviro.trimstatisticslib.db

import unnamed.RoomDatabase
import unnamed.ValueTriple

public abstract class BaseDBFactory : RoomDatabase() {

    abstract fun getStatisticCacheDao(): ValueTriple
}
