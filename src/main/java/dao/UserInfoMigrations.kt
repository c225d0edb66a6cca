package dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserInfoMigrations {
    companion object {
        // Adds the VIP expiration column when it is missing in databases created before version 2
        val migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // LIMIT 0 reads only the column names. The ALTER runs only if the column is
                // absent, so running it again does not fail.
                database.query("SELECT * FROM user_info LIMIT 0")?.use { cursor ->
                    if (cursor.getColumnIndex("vip_expiration_time") == -1) {
                        database.execSQL("ALTER TABLE user_info ADD COLUMN vip_expiration_time TEXT")
                    }
                }
            }
        }
    }
}
