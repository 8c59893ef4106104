/*
 * The first commit's versions of members of BaseDBFactory that the build does not hold as they
 * were (companion object), kept out of the build (see the README): the built BaseDBFactory has its
 * own companion object; they need names that exist nowhere here, or that the tree's classes lack
 * or hide: Ve0. It keeps the class's first-commit name.
 *
 * The companion's dbName and db fields stand as they were in the built BaseDBFactory and are not
 * repeated here.
 */
package com.lorviro.player.widget.db

import android.content.Context
import com.lorviro.player.widget.db.dao.BaseVideoPlayDao
import unnamed.VU
import unnamed.Ve0

abstract class BaseDBFactory : VU(){
    companion object {
        /**
         * 通过单例获取操作类
         */
        fun getDB(context: Context): BaseDBFactory{
            // Built once, with the context of the first call. Later calls return the same instance
            // whatever context they pass.
            return if (db == null) {
                val sb = Ve0.o(context, BaseDBFactory::class.java, dbName)
                sb.b()
                db = sb.a() as BaseDBFactory
                db!!
            } else {
                db!!
            }
        }
    }
}
