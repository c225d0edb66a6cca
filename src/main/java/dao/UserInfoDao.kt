/*
 * Stores accounts in user_info, where online = 1 marks the current user and member = 0 marks the
 * tourist. getOnlineUser and getNonMemberUser return one row even when several match, so
 * clearOnlineStatus has to run before another row is marked online.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import entity.UserInfoEntity

@Dao
interface UserInfoDao {

    @Query("UPDATE user_info SET online = 0")
    fun clearOnlineStatus()


    @Query("DELETE FROM user_info WHERE id = :uid")
    fun deleteUserById(uid: Int)

    @Query("SELECT * FROM user_info WHERE online = 1 LIMIT 1")
    fun getOnlineUser(): UserInfoEntity?

    @Query("SELECT * FROM user_info WHERE member = 0 LIMIT 1")
    fun getNonMemberUser(): UserInfoEntity?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserInfo(userInfoEntity: UserInfoEntity)

    /**
     * Matches on the primary key, so only a stored row is changed.
     */
    @Update
    fun updateUserInfo(searchCacheEntity: UserInfoEntity?)

    @Query("DELETE FROM user_info")
    fun deleteAllUserInfo()

    /**
     * Gives the stored tourist (member 0) the id [touristId].
     */
    @Query("UPDATE user_info SET id = :touristId WHERE member = 0")
    fun updateTouristId(touristId: Int)

}
