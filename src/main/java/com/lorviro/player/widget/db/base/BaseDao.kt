package com.lorviro.player.widget.db.base

/** Insert, delete and update of one entity type. */
abstract class BaseDao<T> {
    abstract fun insert(entity: T): Long

    abstract fun insert(vararg entities: T?): LongArray

    abstract fun insert(list: List<T>): List<Long>

    abstract fun delete(entity: T): Int

    abstract fun update(vararg entities: T?): Int
}
