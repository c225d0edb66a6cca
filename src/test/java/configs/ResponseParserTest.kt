/*
 * Parses HttpResponse bodies the way the app's request layer receives them. A body is an envelope
 * with error_code, error_message and data. The tests cover a success object, an error with null
 * data, a data array, and a body that is not JSON at all.
 */
package configs

import app.net.request.RequestConfigImpl
import com.zm.base.repository.http.okhttp.HttpResponse
import entity.BaseEntity
import entity.UserInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseParserTest {

    /**
     * Only the body string is given; headers and the OkHttp response are null.
     */
    private fun response(body: String) = HttpResponse(data = body, headers = null, config = RequestConfigImpl(), okHttpResponse = null)

    @Test
    fun successEnvelopeGivesDataAndCode() {
        // The test expects nick_name in the JSON to land in user_name.
        val ok = response("""{"error_code":0,"error_message":"","data":{"id":7,"nick_name":"游客7","is_real":0}}""")

        val user = ok.parseEntity(UserInfoEntity::class.java)

        assertEquals(7, user.id)
        assertEquals("游客7", user.user_name)
        // The envelope's error_code is copied onto the parsed entity as well as being available
        // from getStateCode().
        assertEquals(0, user.errorCode)
        assertEquals(0, ok.getStateCode())
    }

    @Test
    fun errorEnvelopeCarriesCodeAndMessageWithoutData() {
        val failed = response("""{"error_code":1001,"error_message":"验证码错误","data":null}""")

        val entity = failed.parseEntity(BaseEntity::class.java)

        assertEquals(1001, entity.errorCode)
        assertEquals("验证码错误", entity.errorMessage)
        assertEquals("验证码错误", responseMessage(failed))
        // When data is null, both entity and list parsing give null instead of an empty object.
        assertNull(parseResponse(failed, UserInfoEntity::class.java))
        assertNull(failed.parseList(UserInfoEntity::class.java))
    }

    @Test
    fun listDataIsReadAsAList() {
        val tabs = response("""{"error_code":0,"error_message":"","data":[{"id":1},{"id":2}]}""")

        // The array order is kept: ids 1, 2.
        assertEquals(listOf(1, 2), tabs.parseList(UserInfoEntity::class.java)!!.map { it.id })
    }

    @Test
    fun aBodyThatIsNoEnvelopeHasNoCode() {
        val broken = response("<html>502 Bad Gateway</html>")

        // A non-JSON body yields a null code rather than an exception, both from the response and
        // from the entity.
        assertNull(broken.getStateCode())
        assertNull(responseCode(broken))
        assertNull(broken.parseEntity(BaseEntity::class.java).errorCode)
    }
}
