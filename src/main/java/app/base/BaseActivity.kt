package app.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.common.ErrorLayout
import com.dorranix.currencypro.customer.toolbar.BqToolbar
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.resp.BaseResp
import app.auth2.ThirdPartyAuth
import app.net.ApiClient
import app.router.Router
import app.util.DisplayUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Base screen that also serves as the default RxJava Observer for its own network requests. It
 * wires optional toolbar views in onStart, passes Bundle parameters between screens and turns each
 * response into toasts, the login redirect and progress or error views.
 */
abstract class BaseActivity : AppCompatActivity(), Observer<Any> {
    // true suppresses the progress bar for the next request start
    private var doNotShowProgressBar = true
    var bqToolbar: BqToolbar? = null
    private var progressBar: ProgressBar? = null
    val TAG: String = this.javaClass.simpleName
    /**
     * Holds the extras this screen was opened with. It is replaced on onCreate and onNewIntent,
     * and is an empty Bundle when there were no extras, so the getters below fall back to their
     * default values instead of failing.
     */
    lateinit var previousBundle: Bundle
    /**
     * Holds the parameters for the next screen this one starts. It is created fresh on every
     * onResume, so putStringParam and putIntParam must run after the first onResume; before that
     * this lateinit field is unset and access throws.
     */
    lateinit var currentBundle: Bundle
    /**
     * One-shot flag: when true, the next onComplete leaves the progress bar showing and resets
     * this to false.
     */
    open var doNotCloseProgress: Boolean = false
    /**
     * Must be set before onStart runs, because onStart and onStop read it to decide whether to
     * register and unregister with EventBus.
     */
    var startEventBus: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previousBundle = intent.extras ?: Bundle()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        previousBundle = intent?.extras ?: Bundle()
    }

    override fun onPause() {
        super.onPause()
        ThirdPartyAuth.releaseSdk(this)
    }

    override fun onResume() {
        super.onResume()
        ThirdPartyAuth.initSdk(this)
        // Parameters collected before the activity was paused are discarded here, so a screen sets
        // them again after returning to the front.
        currentBundle = Bundle()
    }

    override fun onStart() {
        super.onStart()
        if (startEventBus) {
            EventBus.getDefault().register(this)
        }

        // Each of these lookups is null-safe, so a layout may leave out any of these ids and that
        // hook is simply not wired.
        findViewById<FrameLayout>(R.id.flBack)?.setOnClickListener { onBack() }

        // Sizes a placeholder view to the status bar height so content laid out under a
        // translucent status bar is not covered.
        findViewById<View>(R.id.fakeStatusBar)?.layoutParams?.height =
            DisplayUtils.getStatusBarHeight(this)

        findViewById<TextView>(R.id.tvRight1)?.setOnClickListener {
            onRightText1Click()
        }
        findViewById<ImageView>(R.id.ivRight1)?.setOnClickListener {
            onRightIcon1Click()
        }
        findViewById<ImageView>(R.id.ivRight2)?.setOnClickListener {
            onRightIcon2Click()
        }
        findViewById<View>(R.id.llNoLogin)?.setOnClickListener {
            goLogin()
        }
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring the registration in onStart under the same
        // flag.
        if (startEventBus) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    fun goLogin() {
        Router.openLogin(this)
    }

    fun goUserHome(id: String?) {
        Router.openUserHome(this, id)
    }

    private fun onBack() {
        onBackPressed()
    }

    open fun onRightText1Click() {

    }

    open fun onRightIcon1Click() {

    }

    open fun onRightIcon2Click() {

    }

    fun onNoData() {
        findViewById<ErrorLayout>(R.id.errorLayout1)?.showNoData()
    }

    fun setNoDataText(text: String) {
        findViewById<TextView>(R.id.tvNoData)?.text = text
    }

    fun onNetworkUnavailable() {
        findViewById<ErrorLayout>(R.id.errorLayout1)?.showNetworkError()
    }

    fun hideErrorLayout() {
        findViewById<ErrorLayout>(R.id.errorLayout1)?.hide()
    }

    /**
     * Shows the bar only when the last sendReq passed false, then sets the flag back to true. For
     * example, sendReq(false, ...) shows the bar once, while a later sendReq(apiName) without the
     * flag keeps it hidden.
     */
    open fun onReqStart() {
        if (!doNotShowProgressBar) {
            doNotShowProgressBar = true
            showProgressDialog()
        }
    }

    fun hideProgressDialog() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Builds the bar lazily on first use and afterwards only toggles its visibility.
     */
    fun showProgressDialog() {
        if (progressBar == null) {
            var v: ViewGroup = findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
            // When the root is a ScrollView, the overlay goes into its first child. If that child
            // is missing or not a ViewGroup, the method returns without showing anything and
            // progressBar stays null, so the next call tries again.
            if (v is ScrollView) {
                v =
                    if (v.childCount > 0 && v.getChildAt(0) is ViewGroup)
                        v.getChildAt(0) as ViewGroup
                    else
                        return
            }
            progressBar = ProgressBar(
                this,
                null,
                android.R.attr.progressBarStyleSmall
            )
            progressBar?.isIndeterminate = true
            // A full-size, centered RelativeLayout holds the bar so it appears over the middle of
            // the screen.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            val rl = RelativeLayout(this)
            rl.gravity = Gravity.CENTER
            rl.addView(progressBar)
            v.addView(rl, params)
        }
        progressBar?.visibility = View.VISIBLE
    }

    override fun startActivity(intent: Intent?) {
        // Parameters from currentBundle are attached only when the caller set no extras of its
        // own. Extras set by the caller win, and the two are never merged.
        if (intent?.extras == null) {
            intent?.putExtras(currentBundle)
        }
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        if (intent?.extras == null) {
            intent?.putExtras(currentBundle)
        }
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * This method and setBackImg are the only places bqToolbar is looked up. The other toolbar
     * setters do nothing until one of them has run or bqToolbar was assigned directly.
     */
    fun setToolbarTitle(title: String?) {
        bqToolbar = bqToolbar ?: findViewById<BqToolbar>(R.id.bqToolbar)
        bqToolbar?.setTitle(title)
    }

    fun setRightText1(text: String) {
        bqToolbar?.setRightText1(text)
    }

    fun setRightText1AndColor(text: String, @ColorRes color: Int) {
        bqToolbar?.setRightText1(text)
        // The colour argument is a resource id, resolved through color() into a colour int before
        // it reaches the toolbar.
        bqToolbar?.setRightTextColor1(color(color))
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun setBackImg(img: Int) {
        bqToolbar = bqToolbar ?: findViewById<BqToolbar>(R.id.bqToolbar)
        bqToolbar?.setIvBack(img)
    }

    fun setRightIcon1(res: Int) {
        bqToolbar?.setRightImage1(res)
    }

    fun setRightIcon2(res: Int) {
        bqToolbar?.setRightImage2(res)
    }

    fun visibleRightIcon1(status: Int) {
        bqToolbar?.setRightImage1Visibility(status)
    }

    fun visibleRightIcon2(status: Int) {
        bqToolbar?.setRightImage2Visibility(status)
    }

    fun putStringParam(key: String, value: String?) {
        currentBundle.putString(key, value)
    }

    fun putIntParam(key: String, value: Int) {
        currentBundle.putInt(key, value)
    }

    /**
     * Reads the extras this screen received, while the put methods write to currentBundle for the
     * next screen.
     */
    fun getIntParam(key: String, defaultValue: Int): Int {
        return previousBundle.getInt(key, defaultValue)
    }

    fun getStringParam(key: String, defaultValue: String?): String? {
        return previousBundle.getString(key, defaultValue)
    }

    open fun getLogTag(): String = TAG

    open fun getIntentString(key: String, defaultValue: String?): String? = getStringParam(key, defaultValue)

    open fun getIntentInt(key: String, defaultValue: Int): Int = getIntParam(key, defaultValue)

    open fun setTitleText(title: String?) = setToolbarTitle(title)

    /**
     * Kotlin getOrPut treats a stored null as missing, so an id that was not found is looked up
     * again on the next call. Found views stay cached until clearViewCache, which is needed after
     * the content view is replaced.
     */
    private val viewCache = HashMap<Int, View?>()

    /** Cached findViewById; the other names below are the same cache. */
    open fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    open fun clearViewCache() = viewCache.clear()

    open fun findCachedViewById(id: Int): View? = findCachedView(id)

    open fun clearCachedViews() = clearViewCache()

    open fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    open fun `_$_clearFindViewByIdCache`() = clearViewCache()

    fun color(color: Int): Int {
        return ContextCompat.getColor(this, color)
    }

    /************************************网络请求****************************************/

    fun sendReq(doNotShowProgressBar: Boolean, apiName: String, vararg objects: Any?) {
        // The flag is stored on the activity, so it also affects the progress and network checks
        // for any other request that starts before it is read.
        this.doNotShowProgressBar = doNotShowProgressBar
        sendReq(apiName, *objects)
    }

    fun sendReq(apiName: String, vararg objects: Any?) {
        ApiClient.getInstance().request(apiName, this, *objects)
    }

    /**
     * Sets the activity-wide flag even though responses go to another observer. A BaseCallback
     * observer still reaches this activity's onSubscribe, which reads the flag.
     */
    fun sendReq(observer: Observer<Any>, doNotShowProgressBar: Boolean, apiName: String, vararg objects: Any?) {
        this.doNotShowProgressBar = doNotShowProgressBar
        ApiClient.getInstance().request(apiName, observer, *objects)
    }


    open fun sendRequest(apiName: String, vararg objects: Any?) = sendReq(apiName, *objects)

    open fun sendRequestWithProgressFlag(doNotShowProgressBar: Boolean, apiName: String, vararg objects: Any?) =
        sendReq(doNotShowProgressBar, apiName, *objects)

    open fun request(apiName: String, vararg objects: Any?) = sendReq(apiName, *objects)

    /********************************订阅回调********************************/

    open inner class BaseCallback : Observer<Any> {
        // Errors, subscription and completion go straight to the activity, so progress and error
        // views are shared. Only the handling of responses can differ per callback.
        override fun onError(e: Throwable) {
            this@BaseActivity.onError(e)
        }

        override fun onSubscribe(d: Disposable) {
            this@BaseActivity.onSubscribe(d)
        }

        override fun onComplete() {
            this@BaseActivity.onComplete()
        }

        override fun onNext(response: Any) {
            Log.d(TAG, "onNext")
            hideErrorLayout()
            handleResponse(response)
        }

        // Defaults to the activity's check. A subclass can override this to treat the response
        // codes of one request differently.
        open fun <T> onReqSuccess(response: T, code: Int, msg: String?, url: String?): Boolean {
            return this@BaseActivity.onReqSuccess(response, code, msg, url)
        }

        // Same logic as the activity's handleResponse, but it calls this callback's onReqSuccess
        // so overrides on the callback take effect.
        open fun handleResponse(response: Any) {
            if (response is Response<*>) {
                val apiResponse: Response<*> = response
                Log.d(TAG, "raw url is:" + apiResponse.raw().request().url())

                if (apiResponse.body() is BaseResp) {
                    val baseResp = apiResponse.body() as BaseResp
                    onReqSuccess(
                        apiResponse.body(),
                        baseResp.code,
                        baseResp.msg,
                        apiResponse.raw().request().url().toString()
                    )
                    if (baseResp.code == 200 && !baseResp.msg.isNullOrBlank()) {
                        showToast(baseResp.msg)
                    }
                } else {
                    Log.d(TAG, "unrecognized body")
                }
            } else if (response is BaseResp) {
                onReqSuccess(response, response.code, response.msg, null)
                if (response.code == 200 && !response.msg.isNullOrBlank()) {
                    showToast(response.msg)
                }
            } else {
                Log.d(TAG, "unrecognized body")
            }
        }

    }

    /**
     * Any failure, network or otherwise, shows the same fixed message and hides the progress bar,
     * even when doNotCloseProgress is set.
     */
    private fun onReqError(e: Throwable) {
        Log.e(TAG, e.message ?: e.toString())
        showToast("网络连接失败，请确认后再试")
        hideProgressDialog()
    }

    private fun onReqFinish() {
        if (doNotCloseProgress) {
            doNotCloseProgress = false
        } else {
            hideProgressDialog()
        }
    }

    /**
     * Returns true only for code 200. Any other code shows msg when it is non-blank and returns
     * false.
     */
    open fun <T> onReqSuccess(response: T, code: Int, msg: String?, url: String?): Boolean {
        if (code != 200) {
            // 900 and 901 mean the login is no longer valid
            if (code == 900 || code == 901) {
                // For code 900 or 901 this shows msg, or a fixed fallback when msg is null, resets
                // the device id, opens the login screen and returns false without showing any
                // other toast.
                showToast(msg ?: "登录异常")
                BiQuanApp.initDeviceId()
                Router.openLogin(this)
                return false
            }
            if (msg != null && !msg.isBlank()) {
                showToast(msg)
            }
            return false
        }
        return true
    }

    /**
     * Accepts either a Retrofit Response whose body is a BaseResp or a bare BaseResp. Anything
     * else is only logged, and no success handling happens.
     */
    open fun handleResponse(response: Any) {
        if (response is Response<*>) {
            val apiResponse: Response<*> = response
            Log.d(TAG, "raw url is:" + apiResponse.raw().request().url())

            if (apiResponse.body() is BaseResp) {
                val baseResp = apiResponse.body() as BaseResp
                // The Boolean result is ignored here, so the toast below depends only on the code.
                // For example, code 200 with msg "ok" shows "ok", while code 500 with msg "ok" has
                // its toast shown inside onReqSuccess instead.
                onReqSuccess(
                    apiResponse.body(),
                    baseResp.code,
                    baseResp.msg,
                    apiResponse.raw().request().url().toString()
                )
                if (baseResp.code == 200 && !baseResp.msg.isNullOrBlank()) {
                    showToast(baseResp.msg)
                }
            } else {
                Log.d(TAG, "unrecognized body")
            }
        } else if (response is BaseResp) {
            onReqSuccess(response, response.code, response.msg, null)
            if (response.code == 200 && !response.msg.isNullOrBlank()) {
                showToast(response.msg)
            }
        } else {
            Log.d(TAG, "unrecognized body")
        }
    }

    override fun onSubscribe(d: Disposable) {
        Log.d(TAG, "onSubscribe")
        // The network check only runs when the progress bar was requested. In that case, with no
        // connection the request is disposed and the network error view is shown; otherwise
        // onReqStart decides whether to show the progress bar.
        if (!DisplayUtils.isNetworkAvailable(this) && !doNotShowProgressBar) {
            d.dispose()
            onNetworkUnavailable()
        } else {
            onReqStart()
        }
    }

    override fun onComplete() {
        Log.d(TAG, "onComplete")
        onReqFinish()
    }

    /**
     * The error view is hidden before handling, so a successful response clears an earlier no-data
     * or network error state.
     */
    override fun onNext(t: Any) {
        Log.d(TAG, "onNext")
        hideErrorLayout()
        handleResponse(t)
    }

    /**
     * RxJava ends a stream with either onError or onComplete, so the progress bar is hidden in
     * onReqError here rather than in onReqFinish.
     */
    override fun onError(e: Throwable) {
        Log.d(TAG, "onError:" + e.message)
        onReqError(e)
    }

}
