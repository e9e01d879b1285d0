/*
 * Decides whether a network reply counts as a success and reacts to failure codes. preHandleResp
 * unwraps either a Retrofit Response whose body is a BaseResp or a bare BaseResp. It toasts any
 * non-blank server message, then hands the code to onReqSuccess, which returns true only for 200.
 * Codes 900 and 901 also re-run BiQuanApp.initDeviceId and then Router.onAccountInvalid, in that
 * order. Any other input type, or a Response whose body is not a BaseResp, only logs and returns
 * false.
 */
package com.dorranix.currencypro.network

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.network.resp.BaseResp
import app.router.Router
import retrofit2.Response

class RespHelper {
    companion object {
        const val TAG = "RespHelper"
        fun preHandleResp(resp: Any?, context: Context): Boolean {
            // On the Response path the request URL is logged and passed on; the bare BaseResp path
            // passes null as url instead.
            if (resp is Response<*>) {
                val response: Response<*> = resp
                Log.d(TAG, "raw url is:" + response.raw().request().url().toString())
                if (response.body() is BaseResp) {
                    val baseResp: BaseResp = response.body() as BaseResp
                    if (!baseResp.msg.isNullOrBlank())
                        showToast(baseResp.msg, context)
                    return onReqSuccess(
                        response.body(),
                        baseResp.code,
                        baseResp.msg,
                        response.raw().request().url().toString(), context
                    )
                } else {
                    Log.d(TAG, "unrecognized body")
                    return false
                }
            } else if (resp is BaseResp) {
                val baseResp: BaseResp = resp
                if (!baseResp.msg.isNullOrBlank())
                    showToast(baseResp.msg, context)
                return onReqSuccess(resp, baseResp.code, baseResp.msg, null, context)
            } else {
                Log.d(TAG, "unrecognized body")
                return false
            }
        }

        /**
         * Returns true only for code 200; for example, code 404 with a null msg toasts the
         * fallback text and returns false.
         */
        fun <T> onReqSuccess(resp: T, code: Int, msg: String?, url: String?, context: Context): Boolean {
            when (code) {
                // account error codes
                900,901 -> {
                    showToast(msg ?: "账号异常", context)
                    // The device id is re-initialised before routing, so whatever
                    // Router.onAccountInvalid starts runs after this call.
                    BiQuanApp.initDeviceId()
                    Router.onAccountInvalid(context)
                    return false
                }
                200 -> {
                    return true
                }
                else -> {
                    showToast(msg ?: "数据错误", context)
                    return false
                }
            }
        }

        private fun showToast(s: String, context: Context) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show()

        }
    }
}
