/*
 * Room database for the baseVideoPlay records, with one lazily built instance per process.
 */
package com.lorviro.player.widget.db

import android.content.Context
import com.lorviro.player.widget.db.dao.BaseVideoPlayDao
import androidx.room.RoomDatabase
import androidx.room.Room

abstract class BaseDBFactory : RoomDatabase(){
    abstract fun getVideoDao(): BaseVideoPlayDao
    companion object {

        //仅作为当前库的数据库，并没有提供修改的接口
        private var dbName: String = "video.db"
        private var db: BaseDBFactory? = null
        /**
         * 通过单例获取操作类
         */
        fun getDB(context: Context): BaseDBFactory{
            // The first call builds the database from its context under the fixed name. Later
            // calls return that instance and ignore their context. Destructive migration drops
            // stored rows when the schema version changes.
            return if (db == null) {
                val sb = Room.databaseBuilder(context, BaseDBFactory::class.java, dbName)
                sb.fallbackToDestructiveMigration()
                db = sb.build()
                db!!
            } else {
                db!!
            }
        }
    }
}
