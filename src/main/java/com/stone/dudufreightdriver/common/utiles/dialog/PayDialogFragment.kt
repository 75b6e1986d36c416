/*
 * Shows a bottom-sheet payment picker for one driver order and charges it by account balance,
 * WeChat Pay or Alipay. The caller sets the order id, balance and amount on the public fields
 * before the sheet is shown, because onViewCreated reads them to decide whether the balance option
 * appears. The confirm button sends the checked option to one of three server calls. Alipay then
 * runs its SDK on a worker thread and returns the result to a main-thread Handler, WeChat hands a
 * signed request to its client, and the balance path finishes in one call. Completion is announced
 * with a PaySuccessEvent on EventBus.
 */
package com.stone.dudufreightdriver.common.utiles.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alipay.sdk.app.PayTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stone.dudufreightdriver.R
import com.stone.dudufreightdriver.common.base.BasePresenterBottomSheetDialogFragment
import com.stone.dudufreightdriver.common.http.Api
import com.stone.dudufreightdriver.common.utiles.DeviceUtil
import com.stone.dudufreightdriver.common.utiles.ToastUtil
import com.stone.dudufreightdriver.common.utiles.Util
import com.stone.dudufreightdriver.ui.home.bean.PayResult
import com.stone.dudufreightdriver.ui.home.bean.PaySuccessEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus

class PayDialogFragment : BasePresenterBottomSheetDialogFragment() {

    /**
     * Sent under the key op_driver_order_id to both order-creating calls, but under
     * driver_order_id to the balance call. It stays empty unless the caller assigns it.
     */
    var op_driver_order_id: String = ""
    var dismissPay: DismissPay? = null

    var balance: Double = 0.0   //当前余额
    var paymoney: String = "" //改支付订单的支付金额

    /**
     * The what code that tags Alipay results so handleMessage can tell them apart from other
     * messages; any other what is ignored.
     */
    val SDK_PAY_FLAG = 1
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val payResult: PayResult
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The worker thread stores the raw string from PayTask.pay in obj, so this
                    // cast holds for SDK_PAY_FLAG messages.
                    val resultInfo = msg.obj as String
                    payResult = PayResult(resultInfo)
                    // 同步返回需要验证的信息
                    payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功")
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果确认中
                        ToastUtil.show("支付结果确认中")
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 判断resultStatus 为"6001"则代表支付取消
                        ToastUtil.show("支付取消")
                    } else {
                        // 其他值就可以判断为支付失败
                        ToastUtil.show("支付失败")
                    }
                    // Posted after every status branch, cancel and failure included, so receivers
                    // get the same event whatever the outcome.
                    EventBus.getDefault().post(PaySuccessEvent())
                }
                else -> {
                }
            }
        }
    }

    private var api: IWXAPI? = null

    companion object {
        @JvmStatic
        fun newInstance(): PayDialogFragment {
            return PayDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView: View = inflater.inflate(R.layout.item_pay_layout, null)
        // api must be set here before toPay runs, because the WeChat install check and sendReq
        // both dereference it with !!.
        api = WXAPIFactory.createWXAPI(currentActivity, "WX_APP_ID", true)
        api!!.registerApp("WX_APP_ID")
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: balance 50.0 and paymoney "80" give 50 < 80, so the balance box is hidden and
        // disabled and WeChat is preselected. With balance 80.0 the balance box is shown and
        // preselected.
        if (balance >= paymoney.toDouble()) {//余额大于等于付款金额
            requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isEnabled = true
            requireView().findViewById<AppCompatCheckBox>(R.id.yuer).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.text_y_c).setTextColor(resources.getColor(R.color.six3))
            requireView().findViewById<AppCompatImageView>(R.id.image_y_c).setImageResource(R.mipmap.icon_money_pay)
            requireView().findViewById<AppCompatCheckBox>(R.id.wxpay).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.alipay).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isChecked = true
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isEnabled = false
            requireView().findViewById<AppCompatCheckBox>(R.id.yuer).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.text_y_c).setTextColor(resources.getColor(R.color.six6))
            requireView().findViewById<AppCompatImageView>(R.id.image_y_c).setImageResource(R.mipmap.icon_money_pay_c)
            requireView().findViewById<AppCompatCheckBox>(R.id.wxpay).isChecked = true
            requireView().findViewById<AppCompatCheckBox>(R.id.alipay).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isChecked = false
        }
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            this.dismiss()
        }
        // These listeners are attached after the initial check states above, so that setup does
        // not fire them. Checking any box clears the other two, but unchecking does nothing, so
        // the user can leave all three empty.
        requireView().findViewById<AppCompatCheckBox>(R.id.wxpay).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked)
                run {
                    requireView().findViewById<AppCompatCheckBox>(R.id.alipay).isChecked = false
                    requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isChecked = false
                }

        }

        requireView().findViewById<AppCompatCheckBox>(R.id.yuer).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked)
                run {
                    requireView().findViewById<AppCompatCheckBox>(R.id.alipay).isChecked = false
                    requireView().findViewById<AppCompatCheckBox>(R.id.wxpay).isChecked = false
                }
        }


        requireView().findViewById<AppCompatCheckBox>(R.id.alipay).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked)
                run {
                    requireView().findViewById<AppCompatCheckBox>(R.id.wxpay).isChecked = false
                    requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isChecked = false
                }
        }

        requireView().findViewById<AppCompatTextView>(R.id.btn_ok).setOnClickListener {
            toPay()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_f).setText("")
        requireView().findViewById<AppCompatTextView>(R.id.tv_pay_money).setText(paymoney)


    }

    private fun toPay() {
        // The order of these tests sets the priority: WeChat first, then balance, with Alipay as
        // the fallback, which also covers the case where no box is checked.
        if (requireView().findViewById<AppCompatCheckBox>(R.id.wxpay).isChecked) {
            if (isWXAppInstalledAndSupported) {
                getWeiXin()
            } else {
                ToastUtil.show("未安装微信，请安装微信再支付")
            }
        } else if (requireView().findViewById<AppCompatCheckBox>(R.id.yuer).isChecked) {
            balancePay()
        } else {
            getAliPay()
        }

    }

    /**
     * 判断微信是否安装
     */
    private val isWXAppInstalledAndSupported: Boolean
        private get() = api!!.isWXAppInstalled()

    //获取支付宝的订单字符串
    private fun getAliPay() {
        val map: MutableMap<String, String> = HashMap()
        map.put("pay_type", "alipay_app")
        map.put("op_driver_order_id", op_driver_order_id)
        // On success the response's data is the order string passed straight to PayTask.pay.
        Api().getInstanceGson().createPayOrder(Util.body(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    //调起支付
                    val runnable = Runnable {
                        // PayTask.pay blocks until the Alipay flow ends, hence the separate
                        // thread. Its result is relayed through mHandler so the toasts run on the
                        // handler's thread.
                        val payTask = PayTask(activity)
                        val result = payTask.pay(it!!.data, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }
                    Thread(runnable).start()
                    // The sheet closes as soon as the thread starts, without waiting for the
                    // payment result.
                    dismiss()

                } else {
                    ToastUtil.show(it.message)
                }
            }, {
                // Network or parsing errors are only logged: no toast is shown and the sheet stays
                // open.
                Log.e("TAG", "error", it)
            })

    }

    //余额支付
    private fun balancePay() {
        val map: MutableMap<String, String> = HashMap()
        map.put("driver_order_id", op_driver_order_id)
        Api().getInstanceGson().balancePay(Util.body(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // Only the success branch closes the dialog and posts the event here. On
                    // failure the dialog stays open with the server message.
                    dismiss()
                    EventBus.getDefault().post(PaySuccessEvent())
                } else {
                    ToastUtil.show(it.message)
                }
            }, {
                Log.e("TAG", "error", it)
            })

    }

    //获取微信的下单信息
    private fun getWeiXin() {
        val map: MutableMap<String, String> = HashMap()
        map.put("pay_type", "wxpay_app")
        map.put("op_driver_order_id", op_driver_order_id)
        Api().getInstanceGson().createPayWxOrder(Util.body(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    //调起支付
                    if (it.data != null) {
                        val runnable = Runnable {
                            val req = PayReq()
                            req.appId = it.data.appid
                            req.partnerId = it.data.partnerid
                            req.prepayId = it.data.prepayid
                            req.nonceStr = it.data.noncestr
                            req.timeStamp = it.data.timestamp
                            req.packageValue = it.data.packageX
                            req.sign = it.data.sign
                            // sendReq only hands the request to the WeChat client. Unlike the
                            // Alipay path, this fragment gets no result back for it and posts no
                            // event on success.
                            api!!.sendReq(req)
                        }
                        Thread(runnable).start()
                        dismiss()
                    } else {
                        // A successful response without data still closes the sheet and posts
                        // PaySuccessEvent, so listeners react as they would after a payment.
                        ToastUtil.show("无法使用微信支付")
                        dismiss()
                        EventBus.getDefault().post(PaySuccessEvent())
                    }
                } else {
                    ToastUtil.show(it.message)
                }

            }, {
                Log.e("TAG", "error", it)
            })
    }

    interface DismissPay {
        fun dis()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // design_bottom_sheet is the container the Material bottom sheet dialog wraps the content
        // in. Clearing its background lets the layout's own background show through.
        val bottomSheet: View? = dialog?.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (behavior != null) {
                // Replaces the default peek height with 600dp, converted to pixels for the current
                // screen density, so the sheet opens taller in its collapsed state.
                behavior.peekHeight = DeviceUtil.dpToPx(resources, 600f)
            }
        }
    }
}
