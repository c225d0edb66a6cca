/*
 * Checks that the Kue preference accessors share one store, and that getSp reads a different one.
 * Each test writes through files() with commit(). commit() finishes synchronously, so the reads
 * right after it see the value.
 */
package configs

import com.zm.base.BaseApplication
import com.zm.base.Kue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KuePrefsTest {

    @Before
    fun setUp() {
        // The config runs a plain Application, so BaseApplication.app has to be set by hand before
        // Kue is touched.
        BaseApplication.app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun aSettingWrittenThroughOneAccessorIsReadThroughTheOthers() {
        // the settings page writes push_open through files(); the start reads it through getPrefs()
        Kue.kue.files().edit().putBoolean("push_open", false).commit()

        // The default passed is true, so reading false proves that each of the four accessors sees
        // the value written through files().
        assertFalse(Kue.kue.getPrefs().getBoolean("push_open", true))
        assertFalse(getPreferences(Kue.kue).getBoolean("push_open", true))
        assertFalse(kuePrefs(Kue.kue).getBoolean("push_open", true))
        assertFalse(Kue.kue.sp.getBoolean("push_open", true))
    }

    @Test
    fun theAdConfigFileIsSeparate() {
        Kue.kue.files().edit().putBoolean("onBackPress_0", true).commit()

        // A key written through files() does not appear in getSp, so getSp stays empty.
        assertTrue(getSp(Kue.kue).all.isEmpty())
    }
}
