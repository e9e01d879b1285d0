package app.base

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.network.resp.BaseResp
import e.a.i0
import e.a.u0.c_2
import app.router.Router
import k.m

abstract class BaseObserver(context: Context?) :
    i0<Any> {

    var context: Context?
    val TAG = javaClass.simpleName
    init {
        this.context = context
    }

    override fun a() {

    }

    override fun a(d: c_2) {

    }

    override fun a(t: Any) {
        Log.d(TAG, "onNext")
        handleResponse(t)
    }

    /**
     * 这里主要处理status域
     */
    open fun handleResponse(t: Any) {
        // A wrapped body and a bare BaseResp both go through the same code check. A non-blank msg
        // is shown even when the code is 200.
        when(t) {
            is m<*> -> {
                val raw = t.g()
                Log.d(TAG, "raw url is:${raw.H().h().toString()}")
                if (t.a() is BaseResp) {
                    val ret = t.a() as BaseResp
                    checkResponseCode(t.a(), ret.code, ret.msg, raw.H().h().toString())
                    if (ret.msg.isNotBlank()) {
                        showToast(ret.msg)
                    }
                } else {
                    Log.d(TAG, "unrecognized body")
                }
            }
            is BaseResp -> {
                val ret = t
                checkResponseCode(t, ret.code, ret.msg, null)
                if (ret.msg.isNotBlank()) {
                    showToast(ret.msg)
                }
            }
            else -> { Log.d(TAG, "unrecognized body") }
        }

    }

    /**
     * 错误码处理
     */
    open fun <T> checkResponseCode(t: T, status: Int, msg: String?, apiName: String?): Boolean {
        // Only 200 returns true. 900 and 901 start the login flow, and any other code returns
        // false with no action.
        when(status) {
            900, 901 -> {
                handleLoginError(msg)
                return false
            }
            200 -> {
                return true
            }
        }
        return false
    }

    /**
     * Errors are only printed and never reach the user.
     */
    override fun a(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * The device id is reset before routing to login. A null msg falls back to the default text.
     */
    fun handleLoginError(msg: String?) {
        showToast(msg ?: "登录异常")
        BiQuanApp.initDeviceId()
        Router.goLogin(context)
    }

    fun showToast(msg: String) {
        // Without a context no toast is shown.
        context?.let {
            Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
        }
    }

}
