/*
 * Checks through the user DAO that at most one stored user is reported as online. The setup
 * deletes every row, so each test starts from an empty table.
 */
package dao

import com.zm.base.BaseApplication
import entity.UserInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserInfoDaoTest {

    private lateinit var dao: UserInfoDao

    @Before
    fun setUp() {
        // This must be set before the database holder is first used, because the plain Application
        // config leaves BaseApplication.app unset.
        BaseApplication.app = RuntimeEnvironment.getApplication()
        dao = UserDatabaseHolder.getInstance().database.getUserDao()
        dao.deleteAllUserInfo()
    }

    @Test
    fun theOnlineUserSwitchesWhenAnotherSignsIn() {
        dao.insertUserInfo(UserInfoEntity(id = 1000, user_name = "游客1000", member = 0, online = 1))
        assertEquals(1000, dao.getOnlineUser()!!.id)

        // User 1000 is still stored at this point. Clearing the online status alone leaves
        // getOnlineUser with nothing to return.
        dao.clearOnlineStatus()
        assertNull(dao.getOnlineUser())

        // A second user is inserted with online = 1, and it is the one returned, bound phone
        // included.
        dao.insertUserInfo(UserInfoEntity(id = 1001, user_name = "用户0000", bingPhone = "13800000000", member = 1, online = 1))
        val online = dao.getOnlineUser()!!
        assertEquals(1001, online.id)
        assertEquals("13800000000", online.bingPhone)
    }
}
