package app.auth

import app.strings.md5
import com.zm.base.BaseApplication
import configs.Constants
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInterceptorTest {

    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(SignInterceptor()).build()
    private val json = MediaType.parse("application/json")

    @Before
    fun setUp() {
        BaseApplication.app = RuntimeEnvironment.getApplication()
        server.start()
        server.enqueue(MockResponse().setBody("{}"))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aPostIsSignedOverItsUrlAndBodyAndCarriesTheDeviceHeaders() {
        AppTokenStore.saveToken("Bearer t-1", BaseApplication.app)
        val body = """{"album_id":3}"""
        val url = server.url("/album/get_album")

        client.newCall(Request.Builder().url(url).post(RequestBody.create(json, body)).build()).execute()

        val sent = server.takeRequest()
        val bodyMd5 = MessageDigest.getInstance("MD5").digest(body.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(md5(md5(url.toString()) + bodyMd5), sent.requestUrl.queryParameter("sign"))
        assertEquals("Bearer t-1", sent.getHeader("Authorization"))
        assertEquals("android", sent.getHeader("platform"))
        assertEquals(Constants.getUdi(), sent.getHeader("udi"))
        assertEquals(Constants.getAppId(), sent.getHeader("app-id"))
    }

    @Test
    fun aGetIsSignedOverItsUrlAndQuery() {
        val url = server.url("/common/getContactQQ?x=1")

        client.newCall(Request.Builder().url(url).build()).execute()

        val sent = server.takeRequest()
        assertEquals(md5(md5(server.url("/common/getContactQQ").toString()) + md5("x=1")), sent.requestUrl.queryParameter("sign"))
    }

    @Test
    fun theCodeCheckIsSignedInHeadersInstead() {
        val url = server.url("/common/send_code_check")

        client.newCall(Request.Builder().url(url).post(RequestBody.create(json, """{"phone":"13800000000"}""")).build()).execute()

        val sent = server.takeRequest()
        assertNull(sent.requestUrl.queryParameter("sign"))
        val timestamp = sent.getHeader("timestamp")
        assertEquals(md5(md5("SIGN_SECRET_PLACEHOLDER" + """{"phone":"13800000000"}""" + timestamp) + timestamp), sent.getHeader("sign"))
    }
}
