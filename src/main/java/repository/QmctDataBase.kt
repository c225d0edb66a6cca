/*
 * Declares a Room database with six entity tables at schema version 2, and builds one shared
 * instance as soon as the companion loads. Callers reach the data through getDatabase().getDao().
 * setDatabase replaces the shared instance, so later getDatabase calls return the replacement.
 */
package repository

import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zm.base.BaseApplication

import dao.PlaybackDao
import dao.PlaybackMigrations

import entity.ChapterListData
import entity.CollectPlayRecord
import entity.ItemBackAlbum
import entity.ItemBackPlay
import entity.QmctConfig
import entity.SearchCacheEntity

@Database(
    entities = [
        CollectPlayRecord::class,
        SearchCacheEntity::class,
        ChapterListData::class,
        ItemBackAlbum::class,
        ItemBackPlay::class,
        QmctConfig::class
    ],
    version = 2
)
abstract class QmctDataBase : RoomDatabase() {
    abstract fun getDao(): PlaybackDao

    companion object {
        /**
         * Built on first access to the companion, so BaseApplication.app must be set by then; an
         * upgrade with no matching migration drops and recreates the tables, losing their data.
         */
        private var database: QmctDataBase = Room
            .databaseBuilder(
                BaseApplication.app,
                QmctDataBase::class.java,
                "db_qmct"
            )
            .addMigrations(PlaybackMigrations.migration)
            .fallbackToDestructiveMigration()
            .addCallback(object : Callback() {
                // Runs only when the database file is first created, not on every open.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    Log.d("TAG", "onCreate: db_qmct_works")
                }
            })
            .allowMainThreadQueries() //允许在主线程进行查询
            .build()

        fun getDatabase(): QmctDataBase = database
        fun setDatabase(base: QmctDataBase) {
            database = base
        }
    }
}
