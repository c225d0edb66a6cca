package app.util2

import android.app.Application
import android.widget.TextView
import app.agile.util.ToastUtils2
import com.agile.frame.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayCountFormatTest {

    @Test
    fun playCountTextFollowsTheTenThousandAndHundredMillionSteps() {
        assertEquals("少于1万次播放", 9_999L.formatPlayCount())
        assertEquals("1.0万次播放", 10_000L.formatPlayCount())
        assertEquals("1.2万次播放", 12_345L.formatPlayCount())
        assertEquals("1.23亿次播放", 123_456_789L.formatPlayCount())
    }

    @Test
    fun toastShowsItsTextInTheProjectLayout() {
        ToastUtils2.showShort(RuntimeEnvironment.getApplication(), "请先勾选同意用户协议和隐私政策")

        val view = ShadowToast.getLatestToast().view!!
        assertEquals("请先勾选同意用户协议和隐私政策", view.findViewById<TextView>(R.id.toast_text).text.toString())
    }
}
