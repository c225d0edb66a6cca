/*
 * Runs one payment inside a dialog. The PayModel given to newInstance picks WeChat (pay_way 1) or
 * Alipay (pay_way 3). The dialog submits an order to the server through PayManager.payApi, hands
 * the returned order to PaySdk, and, once the SDK reports success, asks the server once for the
 * order's final state. Four view groups stand for the screens, and showOnlyGroup switches between
 * them while also rewriting how key presses behave. The submit request is held in currentCall so
 * it can be cancelled later, the accepted order is held in order for the status query, and each
 * step reports to EventTracker with the model's from value and a channel tag of "ali" or "wx".
 */
package selviria.pay.core

import retrofit2.Call as ApiCall
import app.util2.dpToPxInt
import app.agile.util.DisplayUtils
import retrofit2.Callback
import retrofit2.Response
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.pay.state.EventTracker
import app.pay.state.PayCloseEvent
import app.pay.state.PayInEvent
import app.pay.state.PaySuccessEvent
import app.pay.state.WxApiHolder
import payment.channel.sdk.PaySdk
import payment.channel.sdk.alipay.AlipayRequest
import payment.channel.sdk.listener.PayResultListener
import payment.channel.sdk.wechat.WxPayRequest
import selviria.pay.core.extra.BaseModel
import selviria.pay.core.extra.ChrysanthemumView
import selviria.pay.core.extra.Order
import selviria.pay.core.extra.PayModel
import org.json.JSONObject
import pay.core.PayManager

class PayDialog : DialogFragment() {


    companion object {
        /**
         * Stores the model under the "model" key, which onCreate reads back. A null model is
         * stored as well, and onCreateView then shows a toast and dismisses the dialog.
         */
        fun newInstance(model: PayModel?): PayDialog {
            val dialog = PayDialog()
            val args = Bundle()
            args.putParcelable("model", model)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Latest order submission. Each payWith call cancels the previous one before replacing it, and
     * onDestroy and the key listener set in showOnlyGroup can cancel it too.
     */
    private var currentCall: ApiCall<BaseModel<Order>>? = null
    /**
     * These four groups are looked up once in onCreateView and added to groups in the order do,
     * ing, success, fail. showOnlyGroup and the key listener read them, so neither may run before
     * inflation.
     */
    private lateinit var doGroup: Group
    private lateinit var failGroup: Group
    private lateinit var ingGroup: Group
    private lateinit var successGroup: Group

    private lateinit var chrysanthemumView: ChrysanthemumView

    private val groups = ArrayList<Group>()
    private var payModel: PayModel? = null
    private lateinit var contentView: View
    /**
     * Set only when the server accepts a submission with status 0. The SDK success callbacks pass
     * it to queryOrderStatus.
     */
    private var order: Order? = null

    // Asks the server for the order's final state five seconds after the payment SDK reported success
    private fun queryOrderStatus(queryOrder: Order) {
        // The task is posted on the main-looper handler, so the query is started from the main
        // thread after a 5000 ms delay.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                // Read when the task runs, so it reflects pay_way as payWithWechat or
                // payWithAlipay set it. A value of 3 gives "ali"; anything else, including a null
                // model, gives "wx".
                val payWay = if (payModel != null && payModel?.pay_way == 3) "ali" else "wx"
                val queryOrderCall = PayManager.payApi.queryOrder(
                    PayManager.pathConfig.queryOrderPath,
                    queryOrder
                )
                // If queryOrder returns a null call, nothing is sent and the current group stays
                // shown.
                queryOrderCall?.enqueue(object : Callback<JSONObject> {
                    override fun onFailure(call: ApiCall<JSONObject>, throwable: Throwable) {
                        showOnlyGroup(failGroup)
                        throwable.printStackTrace()
                        EventTracker.sendVirtualEvent(
                            "p_f",
                            listOf(payModel?.from, "server -404", "网络错误", payWay)
                        )
                    }

                    override fun onResponse(
                        call: ApiCall<JSONObject>,
                        response: Response<JSONObject>
                    ) {
                        // optInt returns 0 when error_code is absent, so a body without that key
                        // counts as success. Only a null body gives null here and lands in the
                        // failure branch. For example, {"error_code":5,"error_message":"x"} shows
                        // a toast ending in "5 : x" and then the fail group.
                        val errorCodeNew: Int? = response.body()?.optInt("error_code")
                        val errorMessageNew: String? = response.body()?.optString("error_message")
                        if (errorCodeNew == null || errorCodeNew != 0) {
                            activity?.let { Toast.makeText(it, "订单查询失败：$errorCodeNew : $errorMessageNew", Toast.LENGTH_LONG).show() }
                            showOnlyGroup(failGroup)
                            EventTracker.sendVirtualEvent(
                                "p_f",
                                listOf(payModel?.from, "server $errorCodeNew", errorMessageNew, payWay)
                            )
                            return
                        }
                        val data = response.body()?.optJSONObject("data")
                        // A missing data object leaves orderStatusNew null, and a missing status
                        // gives -1. Both fall to the else branch, where the null case is tracked
                        // as the text "null".
                        val orderStatusNew: Int? = data?.optInt("status", -1)
                        // Status 3 is the only one treated as a completed payment
                        if (orderStatusNew == 3) {
                            showOnlyGroup(successGroup)
                            EventTracker.sendVirtualEvent(
                                "p_ss",
                                listOf(payModel?.from, "", "", payWay)
                            )
                            // Published only when payModel is non-null, carrying the model's
                            // price.
                            payModel?.apply {
                                PaySuccessEvent.postValue(price)
                            }
                        } else {
                            showOnlyGroup(failGroup)
                            val msg = data?.optString("msg", "") ?: ""
                            EventTracker.sendVirtualEvent(
                                "p_f",
                                listOf(payModel?.from, orderStatusNew.toString(), msg, payWay)
                            )
                        }
                    }
                })
            }
        }, 5000)
    }

    /**
     * Bound to the main looper, so the delayed status query runs on the UI thread and can touch
     * the groups directly.
     */
    @SuppressLint("HandlerLeak")
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copies the fields of the order returned by the submit call into a WeChat request and starts
     * PaySdk with it. The numeric timestamp is converted to a string on the way.
     */
    private fun wechatPay(result: Order) {
        EventTracker.sendVirtualEvent(
            "p_r", listOf(
                payModel?.from,
                "",
                "",
                "wx"
            )
        )
        val wxPayReq = WxPayRequest()
        wxPayReq.setPackage(result.pack)
        wxPayReq.setNonceStr(result.nonce_str)
        wxPayReq.setPartnerId(result.partner_id)
        wxPayReq.setPrepayId(result.prepay_id)
        wxPayReq.setSign(result.sign)
        wxPayReq.setTimeStamp(result.timestamp.toString())
        // An empty app_id from the server falls back to PayManager.PAY_APP_ID.
        wxPayReq.setAppId(if (result.app_id.isEmpty()) PayManager.PAY_APP_ID else result.app_id)
        PaySdk.pay(wxPayReq, activity, object : PayResultListener {
            override fun onSuccess(msg: String?) {
                EventTracker.sendVirtualEvent(
                    "p_rw_ss", listOf(
                        payModel?.from,
                        "",
                        "",
                        "wx"
                    )
                )
                // Uses the order field, which payWithWechat set to this same result just before
                // calling wechatPay. The SDK's success is not taken as final: the server is
                // queried before the success group is shown.
                order?.apply {
                    queryOrderStatus(this)
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                showOnlyGroup(failGroup)
                Toast.makeText(activity, "微信支付失败:${errMsg ?: "未知错误"}", Toast.LENGTH_LONG)
                    .show()
                EventTracker.sendVirtualEvent(
                    "p_rw_f",
                    listOf(
                        payModel?.from,
                        errCode.toString(),
                        "微信支付失败:${errMsg ?: "未知错误"}",
                        "wx"
                    )
                )
            }

            // A waiting report changes nothing, so the in-progress group stays shown.
            override fun onWaiting() {

            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                showOnlyGroup(failGroup)
                Toast.makeText(activity, errMsg ?: "未知错误", Toast.LENGTH_LONG).show()
                EventTracker.sendVirtualEvent(
                    "p_rw_f",
                    listOf(payModel?.from, errCode.toString(), errMsg ?: "未知错误", "wx")
                )
            }
        })
    }

    /**
     * Shows only the group passed in and hides the other three by walking groups. It also replaces
     * the dialog's key listener on every call. While the success group is visible, every key is
     * consumed, so Back cannot close the dialog from that screen and the close buttons must be
     * used. Otherwise, while the group passed here is still visible, any key event cancels
     * currentCall and returns false, so the dialog still handles the key as usual.
     */
    private fun showOnlyGroup(group: Group) {
        groups.forEach { gp ->
            gp.visibility = if (gp == group) View.VISIBLE else View.GONE
        }
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                when {
                    successGroup.visibility == View.VISIBLE -> return true
                    group.visibility == View.VISIBLE -> currentCall?.cancel()
                }
                return false
            }
        })
    }

    /**
     * Marks the model as Alipay, cancels any earlier submission and submits the order. If the
     * server accepts it, only the order's sign is handed to PaySdk through an AlipayRequest.
     */
    private fun payWithAlipay(model: PayModel) {
        // The caller passes payModel itself, so this write is what makes later payWay checks in
        // queryOrderStatus report "ali".
        model.pay_way = 3
        currentCall?.cancel()
        EventTracker.sendVirtualEvent(
            "os_r", listOf(
                model.from,
                "",
                "",
                "ali"
            )
        )
        currentCall = PayManager.payApi.submitPay(
            PayManager.pathConfig.submitOrderPath,
            model
        )
        currentCall?.enqueue(object : Callback<BaseModel<Order>> {
            override fun onFailure(call: ApiCall<BaseModel<Order>>, throwable: Throwable) {
                // A call cancelled by a key press, a new submission or onDestroy ends here,
                // without changing the screen or sending a tracking event.
                if (call.isCanceled) return
                showOnlyGroup(failGroup)
                Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show()
                EventTracker.sendVirtualEvent(
                    "p_rw_f",
                    listOf(model.from, "-1", throwable.message, "ali")
                )
            }

            override fun onResponse(
                call: ApiCall<BaseModel<Order>>,
                response: Response<BaseModel<Order>>
            ) {
                // A missing body or any nonzero code shows the server's msg together with the fail
                // group. On this path no tracking event is sent.
                val errcode = response?.body()?.code
                val data = response?.body()?.msg
                if (errcode == null || errcode != 0) {
                    showOnlyGroup(failGroup)
                    Toast.makeText(activity, data, Toast.LENGTH_LONG).show()
                } else {
                    val orderData = response.body()?.data
                    if (orderData != null) {
                        // Only status 0 goes on to payment. Any other status shows the order's
                        // msg, or the fallback text when msg is null.
                        if (orderData.status == 0) {
                            // Kept for the SDK success callback, which queries this order.
                            order = orderData
                            EventTracker.sendVirtualEvent(
                                "os_ss", listOf(
                                    model.from,
                                    "",
                                    "",
                                    "ali"
                                )
                            )
                            EventTracker.sendVirtualEvent(
                                "p_r", listOf(
                                    payModel?.from,
                                    "",
                                    "",
                                    "ali"
                                )
                            )
                            val alipay = AlipayRequest()
                            alipay.setSign(orderData.sign)
                            PaySdk.pay(alipay, activity, object : PayResultListener {
                                override fun onSuccess(msg: String?) {
                                    EventTracker.sendVirtualEvent(
                                        "p_rw_ss", listOf(
                                            payModel?.from,
                                            "",
                                            "",
                                            "ali"
                                        )
                                    )
                                    order?.apply {
                                        queryOrderStatus(this)
                                    }
                                }

                                override fun onError(errCode: Int, errMsg: String?) {
                                    showOnlyGroup(failGroup)
                                    Toast.makeText(
                                        activity,
                                        errMsg ?: "未知错误",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    EventTracker.sendVirtualEvent(
                                        "p_rw_f", listOf(
                                            payModel?.from,
                                            errCode.toString(),
                                            errMsg,
                                            "ali"
                                        )
                                    )
                                }

                                override fun onWaiting() {
                                }

                                override fun onFailure(errCode: Int, errMsg: String?) {
                                    showOnlyGroup(failGroup)
                                    Toast.makeText(
                                        activity,
                                        "支付宝支付错误:${errMsg ?: "未知错误"}",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    EventTracker.sendVirtualEvent(
                                        "p_rw_f", listOf(
                                            payModel?.from,
                                            errCode.toString(),
                                            errMsg,
                                            "ali"
                                        )
                                    )
                                }

                            })
                        } else {
                            showOnlyGroup(failGroup)
                            val msg = orderData.msg ?: "未知错误"
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        showOnlyGroup(failGroup)
                        Toast.makeText(activity, "未知错误", Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    /**
     * Follows the same submission flow as payWithAlipay, but first checks that the WeChat app is
     * installed. An accepted order with status 0 is handed to wechatPay, which builds the SDK
     * request. Every failure branch here, unlike the Alipay path, is also tracked as p_rw_f.
     */
    private fun payWithWechat(model: PayModel) {
        model.pay_way = 1
        // If the app is missing, no request is sent: the else branch shows the fail group at once
        // and tracks the code "client -200".
        val isWxAppInstalled = WxApiHolder.isWxAppInstalled()
        if (isWxAppInstalled) {
            EventTracker.sendVirtualEvent(
                "os_r", listOf(
                    model.from,
                    "",
                    "",
                    "wx"
                )
            )
            currentCall?.cancel()
            currentCall = PayManager.payApi.submitPay(
                PayManager.pathConfig.submitOrderPath,
                model
            )
            currentCall?.enqueue(object : Callback<BaseModel<Order>> {
                override fun onFailure(call: ApiCall<BaseModel<Order>>, throwable: Throwable) {
                    // Cancelled calls return silently, as on the Alipay path.
                    if (call.isCanceled) return
                    showOnlyGroup(failGroup)
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show()
                    EventTracker.sendVirtualEvent(
                        "p_rw_f",
                        listOf(model.from, "-1", throwable.message, "wx")
                    )
                }

                override fun onResponse(
                    call: ApiCall<BaseModel<Order>>,
                    response: Response<BaseModel<Order>>
                ) {
                    val errcode = response?.body()?.code
                    val data = response?.body()?.msg
                    if (errcode == null || errcode != 0) {
                        showOnlyGroup(failGroup)
                        Toast.makeText(activity, data, Toast.LENGTH_LONG).show()
                        // errcode.toString() gives "null" when the body was missing.
                        EventTracker.sendVirtualEvent(
                            "p_rw_f",
                            listOf(model.from, errcode.toString(), data, "wx")
                        )
                    } else {
                        val orderData = response.body()?.data
                        if (orderData != null) {
                            if (orderData.status == 0) {
                                order = orderData
                                EventTracker.sendVirtualEvent(
                                    "os_ss", listOf(
                                        model.from,
                                        "",
                                        "",
                                        "wx"
                                    )
                                )
                                wechatPay(orderData)
                            } else {
                                showOnlyGroup(failGroup)
                                val msg = orderData.msg ?: "未知错误"
                                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                                EventTracker.sendVirtualEvent(
                                    "p_rw_f",
                                    listOf(model.from, errcode.toString(), msg, "wx")
                                )
                            }
                        } else {
                            showOnlyGroup(failGroup)
                            Toast.makeText(activity, "未知错误", Toast.LENGTH_LONG).show()
                            EventTracker.sendVirtualEvent(
                                "p_rw_f",
                                listOf(model.from, errcode.toString(), "未知错误", "wx")
                            )
                        }
                    }
                }
            })
        } else {
            showOnlyGroup(failGroup)
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_LONG).show()
            EventTracker.sendVirtualEvent(
                "p_rw_f",
                listOf(
                    model.from,
                    "client -200",
                    "微信未安装",
                    "wx"
                )
            )
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog_style)
        // The model must be read here, before onCreateView branches on it. It is null if
        // newInstance was given null.
        payModel = arguments?.getParcelable("model")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Computed before any payWith call runs, so at this point pay_way is still whatever the
        // caller put into the model.
        val payWay = if (payModel != null && payModel?.pay_way == 3) "ali" else "wx"
        // Guarded so that inflation, tracking, listener setup and the start of payment happen once
        // per fragment instance. A later onCreateView returns the same contentView and does not
        // begin a second payment.
        if (!this::contentView.isInitialized) {
            EventTracker.sendVirtualEvent(
                "pt_s", listOf(
                    payModel?.from,
                    "",
                    "",
                    payWay
                )
            )
            contentView = inflater.inflate(R.layout.pay_dialog, container, false)

            doGroup = contentView.findViewById(R.id.pay_do_group)
            groups.add(doGroup)
            chrysanthemumView = contentView.findViewById(R.id.pay_ing_progress)
            // The spinner started here is stopped in onDestroyView.
            chrysanthemumView.start(1000)
            ingGroup = contentView.findViewById(R.id.pay_ing_group)
            groups.add(ingGroup)
            successGroup = contentView.findViewById(R.id.pay_success_group)
            groups.add(successGroup)
            failGroup = contentView.findViewById(R.id.pay_fail_group)
            groups.add(failGroup)

            contentView.findViewById<View>(R.id.connect_dialog_close).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    dismiss()
                }
            })


            contentView.findViewById<View>(R.id.pay_dialog_fail_close).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    dismiss()
                }
            })

            // Closing from the success screen also posts a PayInEvent through PayCloseEvent. The
            // fail screen's close button does not post it.
            contentView.findViewById<View>(R.id.pay_dialog_success_close).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    dismiss()
                    PayCloseEvent.postValue(PayInEvent())
                }
            })

            // Tracked as pp_c with the payWay computed above, then the dialog is dismissed.
            contentView.findViewById<View>(R.id.pay_fail_tips).setOnClickListener {
                EventTracker.sendVirtualEvent("pp_c", listOf(payModel?.from, "", "", payWay))
                dismiss()
            }
            contentView.findViewById<View>(R.id.pay_success_tips).setOnClickListener {
                dismiss()
                PayCloseEvent.postValue(PayInEvent())
            }

            EventTracker.sendVirtualEvent(
                "pc_c", listOf(
                    payModel?.from,
                    "",
                    "",
                    if (payModel != null && payModel?.pay_way == 3) "ali" else "wx"
                )
            )
            // Switches to the in-progress group before any request, so a later result can replace
            // it. A pay_way other than 1 or 3 starts no payment and leaves the in-progress group
            // shown.
            payModel?.apply {
                showOnlyGroup(ingGroup)
                if (pay_way == 1) {
                    payWithWechat(this)
                } else if (pay_way == 3) {
                    payWithAlipay(this)
                }
            } ?: run {
                // Without a model there is nothing to pay, so the dialog shows a toast and closes
                // itself.
                Toast.makeText(activity, "非法参数", Toast.LENGTH_LONG).show()
                dismiss()
            }
        }
        return contentView
    }

    override fun onDestroy() {
        // Cancelling here makes a pending submit's onFailure return early through its isCanceled
        // check.
        currentCall?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check skips stop when onCreateView never reached the spinner lookup.
        if(this::chrysanthemumView.isInitialized){
            chrysanthemumView.stop()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.getWindow()?.let {
            val lp = it.getAttributes()
            // The dialog is as wide as the screen minus 50dp converted by dpToPxInt. For example,
            // if that conversion gives 150 px on a 1080 px wide screen, the dialog is 930 px wide,
            // centered both ways.
            lp.width = DisplayUtils.getScreenWidth(requireContext()) - (50f.dpToPxInt())
            lp.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            it.setAttributes(lp)
        }
        dialog?.run {
            // Touches outside the dialog do not cancel it, so it closes only through its buttons,
            // a key, or its own dismiss calls.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    private fun onViewReady() {
    }

    /**
     * super.show throws IllegalStateException when the FragmentManager has already saved its
     * state. The fallback adds the fragment in a transaction committed with state loss, so the
     * dialog still appears, but it may not be restored if the activity is recreated.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ise: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
