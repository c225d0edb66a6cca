/*
 * Phone sign-in and phone-binding screen: the user enters a phone number, requests an SMS code and
 * submits both, and the fragment reacts to the view model results by navigating away or clearing
 * errors. The request sent depends on Constants.appState.isPhoneLoginMode(): true calls
 * changePhone on the activity-scoped model, false calls bindPhone on the fragment-scoped one, and
 * each model has its own observer. setupObservers needs the inflated view, so it runs from
 * onFragmentFirstVisible. The code countdown is a 60-second CountDownTimer that onDestroyView
 * cancels. The progress bar is shown on submit and hidden by either result observer or by
 * FlagLiveData.
 */
package com.ixvatia.module.mine.component

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import configs.Constants
import app.feedback.state.FlagLiveData
import app.auth.RouteConfig.homePath
import service.OnBottomNavigationSelected

@Route(path = "/module_mine/index/phonelogin")
class MobileLoginFragment : BaseFragment(), View.OnClickListener {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Scoped to BaseActivity.activity, so this instance and its userInfoEvent are shared with
     * other fragments of that activity; it carries the SMS and changePhone requests.
     */
    private val viewModule  by lazy {
        ViewModelProvider(BaseActivity.activity)[UserInfoViewModel::class.java]
    }
    /**
     * Scoped to this fragment, so bind results are private to it and discarded with it.
     */
    private val bindViewModule by lazy {
        ViewModelProvider(this)[UserInfoViewModel::class.java]
    }

    private fun setupObservers() {
        requireView().findViewById<TextView>(R.id.text_title).text =
            if (Constants.appState.isPhoneLoginMode()) "手机登录" else "绑定手机"


        // Acts only while RESUMED, so events reaching a paused screen are ignored. errorCode 0 is
        // checked first; the message is only looked at for non-zero codes.
        viewModule.userInfoEvent.observe(this, Observer {
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@Observer
            }
            requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility = View.GONE
            when {
                it.errorCode == 0 -> {
                    if (!TextUtils.isEmpty(it.user_name)) {
                        // formTask 1 returns to home and switches the bottom tab to the task
                        // module; any other value just pops this screen.
                        if (formTask == 1) {
                            router.popBackTo(homePath)
                            (router.getService("/main/service") as OnBottomNavigationSelected)
                                .selectTab("/module_task/index")
                        } else {
                            router.popBackStack()
                        }
                    }
                }
                !TextUtils.isEmpty(it.errorMessage) -> {
                    it.errorMessage?.let { message ->
                        if (router.currentLocation == "/module_mine/index/phonelogin" && it.errorMessage?.isNotEmpty() == true) {
                            // The event object is mutated, not replaced, so resetting code and
                            // message keeps a later redelivery of the same value from being
                            // treated as a fresh error. This happens only while this route is
                            // current.
                            it.errorCode = -1
                            it.errorMessage = ""
                            Log.d("LoginError", message)
                        }
                        requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility = View.GONE
                    }
                }
            }
        })


        // An error is toasted and cleared only while this route is current; clearing sets
        // errorCode to -1, so the success check below cannot fire for the same object.
        bindViewModule.bindResult.observe(this, Observer {
            if (!(it?.errorMessage.isNullOrEmpty())) {
                if (router.currentLocation == "/module_mine/index/phonelogin") {
                    toast(it?.errorMessage)
                    it?.errorCode = -1
                    it?.errorMessage = ""
                }
                requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility = View.GONE
            }
            // Success returns straight to home regardless of formTask.
            if (it?.errorCode == 0) {
                router.popBackTo(homePath)
            }
        })

        requireView().findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setNavigationOnClickListener {
                router.popBackStack()
            }
        }

        requireView().findViewById<TextView>(R.id.button_login).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.button_send_code).setOnClickListener(this)
    }

    @JvmField
    @Autowired
    var formTask: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_send_code -> {
                // Requires exactly 11 characters; no digit check is made here.
                if (requireView().findViewById<EditText>(R.id.et_input_phone).text.toString().length != 11) {
                    toast(getString(R.string.phone_number_error))
                } else {
                    viewModule.sendSmsCode(requireView().findViewById<EditText>(R.id.et_input_phone).text.toString())
                    // 60 000 ms total with a 1 000 ms tick, so the label counts down in whole
                    // seconds, e.g. 42 500 ms left shows 重发(42). While it runs the button is
                    // unclickable, which keeps a second timer from being created.
                    countDownTimer = object : CountDownTimer(1000 * 60.toLong(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            requireView().findViewById<TextView>(R.id.button_send_code)?.text = "重发(${millisUntilFinished / 1000})"
                            requireView().findViewById<TextView>(R.id.button_send_code)?.isClickable = false
                        }

                        // Restores the idle look matching the current theme before re-enabling the
                        // button.
                        override fun onFinish() {
                            if (Constants.appState.isHwTheme()) {
                                requireView().findViewById<TextView>(R.id.button_send_code).setTextColor(resources.getColor(R.color.hw_color))
                                requireView().findViewById<TextView>(R.id.button_send_code).setBackgroundResource(R.drawable.bg_walk_button_volite)
                            } else {
                                requireView().findViewById<TextView>(R.id.button_send_code)?.setTextColor(resources.getColor(R.color.colorMain))
                                requireView().findViewById<TextView>(R.id.button_send_code)
                                    ?.setBackgroundResource(R.drawable.bg_send_code)
                            }
                            requireView().findViewById<TextView>(R.id.button_send_code)?.setText(R.string.send_safe_code)
                            requireView().findViewById<TextView>(R.id.button_send_code)?.isClickable = true
                        }
                    }
                    // The grey pressed style is applied at once, before the first tick.
                    requireView().findViewById<TextView>(R.id.button_send_code).setTextColor(resources.getColor(R.color.c_9B9B9B))
                    requireView().findViewById<TextView>(R.id.button_send_code)
                        .setBackgroundResource(R.drawable.bg_send_code_click)
                    countDownTimer?.start()
                }
            }
            R.id.button_login -> {
                if (requireView().findViewById<EditText>(R.id.et_input_phone).text.toString().length != 11) {
                    toast(getString(R.string.phone_number_error))
                    return
                }
                // Requires at least 4 characters; longer codes are passed through unchecked.
                if (requireView().findViewById<EditText>(R.id.et_input_safe).text.toString().length < 4) {
                    toast(getString(R.string.safe_code_error))
                    return
                }

                if (Constants.appState.isPhoneLoginMode()) {
                    viewModule.changePhone(
                        requireView().findViewById<EditText>(R.id.et_input_phone).text.toString(),
                        requireView().findViewById<EditText>(R.id.et_input_safe).text.toString()
                    )
                } else
                    bindViewModule.bindPhone(
                        requireView().findViewById<EditText>(R.id.et_input_phone).text.toString(),
                        requireView().findViewById<EditText>(R.id.et_input_safe).text.toString()
                    )

                // Shown after dispatch; hidden again by a result observer or FlagLiveData.
                requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_phone_login, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // onTick and onFinish call requireView(), which throws once the view is gone, so the timer
        // must stop here.
        countDownTimer?.cancel()

        closeSoftInput()
    }

    /**
     * Observers and click listeners are attached once, on first visibility, when the view exists.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        setupObservers()


        // Any emission hides the loading indicator, whatever its value.
        FlagLiveData.observe(this, Observer {
            requireView().findViewById<ProgressBar>(R.id.progressbar_loading).visibility = View.GONE
        })
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume under the same simple class name, so each visible
        // period is tracked as one page view.
        MobclickAgent.onPageEnd(MobileLoginFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(MobileLoginFragment::class.java.simpleName)
    }

}
