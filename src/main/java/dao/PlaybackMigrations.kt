/*
 * Upgrades the playback database from version 1 to 2 by adding is_skip and is_reveal to qmctconfig
 * and category_id to collectplayrecord, each only when it is absent.
 */
package dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PlaybackMigrations {
    companion object {
        // Adds the columns that are missing in databases created before version 2
        val migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // LIMIT 0 returns no rows, but the cursor still carries the column names, so
                // getColumnIndex gives -1 for a missing column.
                database.query("SELECT * FROM qmctconfig LIMIT 0")?.use { cursor ->
                    if (cursor.getColumnIndex("is_skip") == -1) {
                        // Checking first stops ALTER TABLE from failing on a duplicate column, and
                        // NOT NULL needs the DEFAULT so existing rows get 0.
                        database.execSQL("ALTER TABLE qmctconfig ADD COLUMN is_skip INTEGER NOT NULL DEFAULT 0")
                    }
                    if (cursor.getColumnIndex("is_reveal") == -1) {
                        database.execSQL("ALTER TABLE qmctconfig ADD COLUMN is_reveal INTEGER NOT NULL DEFAULT 0")
                    }
                }
                database.query("SELECT * FROM collectplayrecord LIMIT 0")?.use { cursor ->
                    if (cursor.getColumnIndex("category_id") == -1) {
                        database.execSQL("ALTER TABLE collectplayrecord ADD COLUMN category_id TEXT")
                    }
                }
            }
        }
    }
}
