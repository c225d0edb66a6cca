/*
 * Checks BaseActivity's back handling against the fragment back stack. Two BaseFragment pages are
 * pushed onto android.R.id.content, each as its own back-stack entry. BACK is then sent first as
 * key events, which the top page's onKeyDown consumes, and then through onBackPressed, which pops
 * one entry; a second activity with no pages finishes on back.
 */
package com.zm.base

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Page : BaseFragment()

    /** Keeps BACK to itself, as the splash ad page does. */
    class KeyKeepingPage : BaseFragment() {
        /**
         * True for BACK alone tells the activity the key is consumed; every other key returns
         * false.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
    }

    @Test
    fun aConsumedKeyPopsNothingBackPopsOnePageAndLeavesAnActivityWithoutPages() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val pages = activity.supportFragmentManager
        fun push(page: Fragment) {
            // Each page gets its own back-stack entry, and idling the looper makes the commit run
            // before the next push.
            pages.beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit()
            shadowOf(Looper.getMainLooper()).idle()
        }
        push(Page())
        push(KeyKeepingPage())

        // Both DOWN and UP are dispatched, as a real key press would be; the count staying at 2
        // shows nothing was popped.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pages.backStackEntryCount)

        // onBackPressed does not go through the pages' onKeyDown, so it pops the top entry,
        // leaving one, and the activity stays open.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pages.backStackEntryCount)
        assertFalse(activity.isFinishing)

        val bare = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        bare.onBackPressed()
        // With no back-stack entries the same call finishes the activity.
        assertTrue(bare.isFinishing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
