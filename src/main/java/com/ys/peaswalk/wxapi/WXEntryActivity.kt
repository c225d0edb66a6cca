/*
 * Receives WeChat open SDK callbacks for login authorization and sharing, shows a short toast for
 * each outcome and then closes itself. Each intent arriving in onCreate, onNewIntent or
 * onActivityResult goes to the shared API object from WxLoginHelper, which calls back onReq or
 * onResp on this activity. A successful authorization passes its code to the UserInfoViewModel of
 * the current BaseActivity. The request state and the login status decide whether that code binds
 * WeChat or logs in.
 */
package com.ys.peaswalk.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.util3.Logger
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zm.base.BaseActivity
import configs.Constants

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Assigned first in onCreate, before handleIntent can call onResp, so the toasts in onResp
     * always have a context.
     */
    lateinit var mContext: Context
    // 微信授权回调的类型
    private val authType = 1
    // 微信分享回调的类型
    private val shareType = 2
    private var wxApi: IWXAPI? = null
    /**
     * Fetched again on each successful authorization from the current BaseActivity rather than
     * from this activity, so the view model belongs to a screen that stays alive after this one
     * finishes.
     */
    private lateinit var viewModle: UserInfoViewModel


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wxApi?.handleIntent(data, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        wxApi = WxLoginHelper.wxapi
        if(wxApi == null){
            wxApi = WxLoginHelper.wxapi
        }else{
            wxApi?.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
        // Finishing here means the activity never stays open to wait for another callback.
        finish()
    }

    override fun onReq(resp: BaseReq?) {
        Logger.tag("LOGIN").d("onReq")
    }

    override fun onResp(resp: BaseResp?) {
        // A null response is ignored and, unlike every other case, does not finish the activity.
        if (resp != null) {
            val type = resp.type
            when (resp.errCode) {
                ErrCode.ERR_OK -> {
                    if (type == authType) {
                        val response = resp as SendAuth.Resp
                        val code = response.code
                        viewModle =
                            ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java)
                        // Bind-state requests and logged-in users bind WeChat (checkSmsCode).
                        // Everything else is a WeChat login (verifySafeCode).
                        if (response.state?.startsWith("wechatBind") == true || Constants.isLogin()) {
                            // Takes the text after the first underscore of the state, so
                            // "wechatBind_3" gives "3". A state with no underscore, with an
                            // underscore at position 0, or a null state falls back to "1".
                            val index = response.state?.let {
                                if (it.indexOf("_") > 0) {
                                    kotlin.runCatching {
                                        it.subSequence(it.indexOf("_") + 1, it.length).toString()
                                    }.getOrDefault("1")
                                } else {
                                    "1"
                                }
                            } ?: "1"
                            viewModle.checkSmsCode(code, index)
                        } else {
                            viewModle.verifySafeCode(code)
                        }
                    } else if (type == shareType) {
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show()
                    }
                }

                ErrCode.ERR_USER_CANCEL -> {
                    if (type == authType) {
                        Toast.makeText(mContext, "微信授权取消", Toast.LENGTH_SHORT).show()
                    } else if (type == shareType) {
                        Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show()
                    }
                }
                ErrCode.ERR_AUTH_DENIED -> {
                    if (type == authType) {
                        Toast.makeText(mContext, "微信授权被拒绝", Toast.LENGTH_SHORT).show()
                    } else if (type == shareType) {
                        Toast.makeText(mContext, "微信分享被拒绝", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Any non-null response closes the activity once it is handled, including error codes
            // not listed above.
            finish()
        }
    }
}
