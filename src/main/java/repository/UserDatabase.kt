/*
 * Room schema version 1 with one UserInfoEntity table, reached through getUserDao.
 */
package repository

import androidx.room.Database
import androidx.room.RoomDatabase

import dao.UserInfoDao

import entity.UserInfoEntity

@Database(entities = [UserInfoEntity::class], version = 1)
abstract class UserDatabase : RoomDatabase() {
    abstract fun getUserDao(): UserInfoDao
}
