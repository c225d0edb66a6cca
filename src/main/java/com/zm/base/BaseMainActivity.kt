package com.zm.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.BarHide
import com.zm.base.util.ActivityStack
import com.zm.module_base.R
import i.k.a.g_2

open abstract class BaseMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launcher starts this activity again inside an existing task, this instance
        // finishes and returns before it is pushed onto ActivityStack.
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
        // Every instance that gets past the check above is registered here and removed again in
        // onDestroy.
        ActivityStack.getInstanceLazy().pushActivity(this)
        //初始化沉浸式
        g_2.Y2(this).run {
            //设置共同沉浸式样式
            D2(false, 0.3F)
            p2(android.R.color.transparent)
            g1(R.color.black)
            N0(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            P0()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstanceLazy().removeActivity(this)
    }
}
