/*
 * Base for the entry activity. It registers itself in ActivityStack on create, removes itself on
 * destroy, and applies one immersive style: light status-bar text, a transparent status bar, and a
 * hidden black navigation bar.
 */
package com.zm.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.BarHide
import com.zm.base.util.ActivityStack
import com.zm.module_base.R
import com.gyf.immersionbar.ImmersionBar

open abstract class BaseMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a launcher tap reaches an app whose task already exists, the activity finishes at
        // once and never enters ActivityStack.
        if (!isTaskRoot) {
            //如果应用程序有不止1个入口，请修改此处
            val intent = intent
            val action = intent.action
            val type = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN
            //从桌面重复启动时不再创建
            if (type) {
                finish()
                return
            }
        }
        ActivityStack.getInstance().pushActivity(this)
        //初始化沉浸式
        ImmersionBar.with(this).run {
            //设置共同沉浸式样式
            statusBarDarkFont(false, 0.3F)
            statusBarColor(android.R.color.transparent)
            navigationBarColor(R.color.black)
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }
}
