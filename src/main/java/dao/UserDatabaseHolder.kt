/*
 * Lazily builds a single process-wide Room database named user, with the 1-to-2 migration applied
 * and queries allowed on the main thread.
 */
package dao

import android.content.Context
import androidx.room.Room
import com.zm.base.BaseApplication
import repository.UserDatabase

class UserDatabaseHolder(context: Context) {

    val database = Room.databaseBuilder(context, UserDatabase::class.java, "user")

        .addMigrations(UserInfoMigrations.migration).allowMainThreadQueries().build()


    companion object {
        @Volatile
        private var instance: UserDatabaseHolder? = null

        fun getInstance(): UserDatabaseHolder {
            // The volatile read skips the lock once the holder is set, and the second check under
            // the lock stops two threads from building two databases.
            return instance ?: synchronized(UserDatabaseHolder::class) {
                instance ?: UserDatabaseHolder(BaseApplication.app).also { instance = it }
            }
        }
    }

}
