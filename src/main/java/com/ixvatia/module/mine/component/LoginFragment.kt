/*
 * Login screen offering WeChat authorization or a route to phone login, both gated on an agreement
 * checkbox. The WeChat API handle is taken from WxLoginHelper in onCreateView, before any click
 * can reach sendWxLogin, and listeners and observers are registered once in
 * onFragmentFirstVisible. Results arrive through the userInfoEvent of the activity-scoped
 * UserInfoViewModel: a success with a nonzero member pops this screen, while CountLiveData
 * separately toggles the loading spinner. onResume and onPause report page start and end to the
 * Umeng analytics agent under the class's simple name.
 */
package com.ixvatia.module.mine.component

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.wxapi.WxLoginHelper
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment

import configs.Constants

import app.agile.util.ToastUtils2
import app.auth.H5Urls
import app.events.CountLiveData

@Route(path = "/module_mine/login")
class LoginFragment : BaseFragment() {

    /**
     * Must be assigned by initWxApi before use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iwxapi: IWXAPI
    var fromPage: String? = null

    /**
     * Created on first access and scoped to BaseActivity.activity, so any other fragment asking
     * that activity for UserInfoViewModel gets the same instance and its events.
     */
    private val viewModule: UserInfoViewModel by lazy {
        ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }


    private fun sendWxLogin() {
        // Returns after a short toast, without sending any request, when the WeChat client is not
        // installed.
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        // snsapi_userinfo asks for authorization to read the user's profile; the state is a fixed
        // string that the SDK hands back with the response.
        req.scope = "snsapi_userinfo"
        req.state = "app_ylyy"
        iwxapi.sendReq(req)
    }

    private fun setupListeners() {
        requireView().findViewById<TextView>(R.id.show_user)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (Constants.appConfig.isLoggedIn()) {
                        router.navigate(
                            "/module_mine/secrets",
                            mapOf<String, String>("url" to H5Urls.getUserAgreementUrl())
                        )
                    } else {
                        router.navigate(
                            "/module_mine/secrets",
                            mapOf<String, String>("url" to H5Urls.getUserAgreementUrl())
                        )
                    }

                }
            })
        requireView().findViewById<TextView>(R.id.show_mis)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (Constants.appConfig.isLoggedIn()) {
                        router.navigate(
                            "/module_mine/secrets",
                            mapOf<String, String>("url" to H5Urls.getPrivacyPolicyUrl())
                        )
                    } else {
                        router.navigate(
                            "/module_mine/secrets",
                            mapOf<String, String>("url" to H5Urls.getPrivacyPolicyUrl())
                        )
                    }
                }
            })

        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            router.popBackStack()
        }

        requireView().findViewById<TextView>(R.id.login_by_wx)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val cb: CheckBox = requireView().findViewById(R.id.user_cb)

                    // The agreement checkbox is read at click time, so either login path proceeds
                    // only while it is checked; otherwise a toast asks the user to accept the
                    // agreement and privacy policy, and nothing else happens.
                    if (cb.isChecked) {
                        sendWxLogin()
                    } else {
                        context?.let {
                            ToastUtils2.showShort(it, "请先勾选同意用户协议和隐私政策")
                        }
                    }
                }
            })

        requireView().findViewById<TextView>(R.id.button_login)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val cb: CheckBox = requireView().findViewById(R.id.user_cb)
                    if (cb.isChecked) {
                        router.navigate("/module_mine/index/phonelogin")
                    } else {
                        context?.let {
                            ToastUtils2.showShort(it, "请先勾选同意用户协议和隐私政策")
                        }
                    }
                }
            })


        // LiveData delivers a result posted while this screen was stopped when the fragment
        // restarts, and that happens at STARTED, before RESUMED. The check accepts it from
        // STARTED, so such a result still closes this screen.
        viewModule.userInfoEvent.observe(this, Observer { userInfo ->
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@Observer

            // The spinner is hidden for every result, successful or not, before the outcome is
            // checked.
            requireView().findViewById<ProgressBar>(R.id.progressbar_loading)!!.visibility =
                View.GONE
            // Success needs a non-null errorCode equal to 0; when member is 0 the screen stays
            // open and nothing else happens here.
            if (userInfo.errorCode != null && userInfo.errorCode == 0) {
                if (userInfo.member != 0) {
                    router.popBackStack()

                    val b: Bundle? = arguments

                    b?.getString("from")
                }
            } else if (!TextUtils.isEmpty(userInfo.errorMessage)) {
                val errorMsg = userInfo.errorMessage
                // An error message is only logged, and only while the router's current location is
                // this login route.
                if (errorMsg != null && router.currentLocation == "/module_mine/login") {
                    Log.d("LoginError", errorMsg)
                }
            }
        })

        CountLiveData.observe(this, Observer {
            // Any nonzero count hides the spinner and zero shows it, so the spinner also follows
            // this shared counter, independently of login results.
            if (it != 0) {
                requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility =
                    View.VISIBLE
            }
        })
    }

    private fun initWxApi() {
        iwxapi = WxLoginHelper.wxapi
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Runs before inflation so the lateinit handle is set before any listener that uses it is
        // attached.
        initWxApi()
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeSoftInput()

    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        setupListeners()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, both using the class's simple name, so each visible
        // period is reported as one page session.
        MobclickAgent.onPageEnd(LoginFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(LoginFragment::class.java.getSimpleName())
    }

}
