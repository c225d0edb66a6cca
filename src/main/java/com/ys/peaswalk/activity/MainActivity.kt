package com.ys.peaswalk.activity

import android.content.Intent
import android.os.Bundle
import app.fragment.router.FragmentRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.BaseActivity

/**
 * The one activity: every page is a fragment the router puts into android.R.id.content, starting
 * with the splash. A later launch (push, notification) arrives here and goes on to the home page.
 */
@Route(path = "/main/mainActivity")
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            FragmentRouter.replaceWith("/app/splash")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { LiveEventBus.get("PUSHGO", Intent::class.java).post(it) }
    }
}
