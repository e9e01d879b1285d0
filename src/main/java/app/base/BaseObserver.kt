/*
 * Inspects each emitted value for a BaseResp status, either as the body of a Retrofit Response or
 * on its own. onNext passes the value to handleResponse, which calls onReqSuccess and may then
 * toast the message. By default onReqSuccess calls checkResponseCode, which sends 900 and 901 to
 * handleLoginError. Errors are only printed.
 */
package app.base

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.network.resp.BaseResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import app.router.Router
import retrofit2.Response

abstract class BaseObserver(context: Context?) :
    Observer<Any> {

    var context: Context?
    val TAG = javaClass.simpleName
    init {
        this.context = context
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Any) {
        Log.d(TAG, "onNext")
        handleResponse(t)
    }

    /**
     * 这里主要处理status域
     */
    open fun handleResponse(t: Any) {
        // A wrapped body and a bare BaseResp both go through the same code check. A non-blank msg
        // is shown even when the code is 200; on 900 and 901 handleLoginError shows it.
        when(t) {
            is Response<*> -> {
                val raw = t.raw()
                Log.d(TAG, "raw url is:${raw.request().url().toString()}")
                if (t.body() is BaseResp) {
                    val ret = t.body() as BaseResp
                    // The request URL becomes apiName; a bare BaseResp passes null.
                    onReqSuccess(t.body(), ret.code, ret.msg, raw.request().url().toString())
                    if (ret.code != 900 && ret.code != 901 && !ret.msg.isNullOrBlank()) {
                        showToast(ret.msg)
                    }
                } else {
                    Log.d(TAG, "unrecognized body")
                }
            }
            is BaseResp -> {
                val ret = t
                onReqSuccess(t, ret.code, ret.msg, null)
                if (ret.code != 900 && ret.code != 901 && !ret.msg.isNullOrBlank()) {
                    showToast(ret.msg)
                }
            }
            else -> { Log.d(TAG, "unrecognized body") }
        }

    }

    /**
     * handleResponse ignores the Boolean; an override can read true as code 200.
     */
    open fun <T> onReqSuccess(t: T, code: Int, msg: String?, url: String?): Boolean =
        checkResponseCode(t, code, msg, url)

    /**
     * 错误码处理
     */
    open fun <T> checkResponseCode(t: T, status: Int, msg: String?, apiName: String?): Boolean {
        // Only 200 returns true; other codes return false with no action here.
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

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Toasts msg, or a fixed default text when it is null, then calls initDeviceId and
     * Router.goLogin with a context that may be null.
     */
    fun handleLoginError(msg: String?) {
        showToast(msg ?: "登录异常")
        BiQuanApp.initDeviceId()
        Router.goLogin(context)
    }

    /**
     * With a null context no toast is shown.
     */
    fun showToast(msg: String) {
        context?.let {
            Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
        }
    }

}
