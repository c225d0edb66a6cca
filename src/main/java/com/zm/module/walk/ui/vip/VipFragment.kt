/*
 * Hosts the membership purchase page in the pay browser and links it to login and payment events.
 * ARouter injects comeFrom in onCreate, initViews hands it to LoginJs, and a true value on the
 * boolean event bus makes the page run loginSuccessUpdate. After a successful payment the stored
 * user is marked as a member, an int event is posted and the fragment pops itself.
 */
package com.zm.module.walk.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.fragment.router.FragmentRouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.libSettings.R
import dao.UserDatabaseHolder
import app.events.BooleanEventBus
import app.events.IntEventBus
import kotlin.jvm.JvmField
import selviria.pay.core.PayBrowser
import app.util3.Logger
import wendu.dsbridge.DWebView

@Route(path = "/module_walk/vip")
class VipFragment : PayBrowser() {

    /**
     * Stays 7 when the route carries no comefrom extra; LoginJs gets whatever value this holds
     * when initViews runs.
     */
    @Autowired(name = "comefrom")
    @JvmField
    var comeFrom: Int = 7

    override fun createRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup {
        return inflater.inflate(R.layout.fragment_vip, null) as ViewGroup
    }

    override fun initViews() {
        super.initViews()
        Logger.tag("VipTag").d("url=" + (arguments?.getString("__url__") ?: ""))
        rootView?.findViewById<AppCompatImageView>(R.id.ivBack)?.setOnClickListener(ClickListener)
        // The page reaches LoginJs methods through the namespace login.
        webView?.addJavascriptObject(LoginJs(comeFrom), "login")
        BooleanEventBus.observe(this@VipFragment, Observer<Boolean> {
            Logger.tag("VipTag").d("执行loginSuccessUpdate $it")
            if (it == true) {
                webView?.callHandler("loginSuccessUpdate", null)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onPayStateChanged() {
        super.onPayStateChanged()
        Logger.tag("VipTag").d("onPayFinish")
    }

    override fun notifyPaySuccess() {
        super.notifyPaySuccess()
        Logger.tag("VipTag").d("onPaySuccess")
        upgradeToMember()
    }

    private fun upgradeToMember() {//升级为会员
        // 更新用户会员状态
        val userInfoEntity = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
        userInfoEntity?.let {
            // Member 2 is nonzero, so LoginJs.isLogin reports true afterwards; with no online user
            // nothing is saved, but the event and the pop still happen.
            it.member = 2
            UserDatabaseHolder.getInstance().database.getUserDao().insertUserInfo(it)
        }
        IntEventBus.postEvent(1)
        // 返回上一级页面
        FragmentRouter.popBackStack()
    }

    object ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            FragmentRouter.popBackStack()
        }
    }
}
