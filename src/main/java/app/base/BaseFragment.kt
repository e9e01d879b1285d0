package app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.net.ApiClient
import app.router.Router
import app.util.DensityUtil
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.common.ErrorLayout
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.resp.BaseResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Base fragment that inflates layoutRes(), sets up shared header views, and acts as its own RxJava
 * Observer for ApiClient requests. onSubscribe checks the network and may show a spinner. onNext
 * passes each response to onReqSuccess, which branches on its code. onError shows a toast and
 * hides the spinner, and onComplete hides it. The host must be a BaseActivity, because baseAct is
 * only assigned in onAttach for that type.
 */
abstract class BaseFragment : Fragment(), Observer<Any> {

    val TAG: String = javaClass.simpleName
    protected lateinit var rootView: View
    protected lateinit var baseAct: BaseActivity
    /**
     * Created once, on the first showProgressDialog call that finds a usable container; after that
     * it is only switched between VISIBLE and GONE.
     */
    private var mProgressBar: ProgressBar? = null
    /**
     * True by default, so requests show no spinner unless a sendReq overload passes false.
     * onReqStart sets it back to true after showing the spinner, so each false applies to one
     * request start.
     */
    protected var doNotShowProgressBar = true
    protected lateinit var mArguments: Bundle
    /**
     * Extras attached to intents started from this fragment that carry no extras of their own; it
     * is replaced by an empty bundle in every onViewCreated.
     */
    private lateinit var currentBundle: Bundle
    private var refresher: Refresher<*>? = null
    /**
     * onStart and onStop both read this flag to register and unregister, so it should keep the
     * same value from onStart to onStop.
     */
    protected var startEventBus = false
    /**
     * When true, the next hideProgressDialog leaves the spinner visible and clears the flag, so
     * exactly one hide is skipped.
     */
    protected open var doNotClosePrograss = false

    /**
     * Returning 0 skips inflation and the header setup in onCreateView.
     */
    protected abstract fun layoutRes(): Int

    open fun initView() {

    }

    open fun refresher(): Refresher<*>? = null

    /**
     * Keyed by view id. Kotlin's getOrPut treats a stored null as absent, so ids not found are
     * looked up again on every call. Found views stay cached until clearViewCache runs.
     */
    private val viewCache = HashMap<Int, View?>()

    /** Cached lookup in the fragment's view; the other names below are the same cache. */
    open fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) }

    open fun clearViewCache() = viewCache.clear()

    open fun findCachedView(id: Int): View? = findViewCached(id)

    open fun findCachedViewById(id: Int): View? = findViewCached(id)

    open fun clearFindViewByIdCache() = clearViewCache()

    open fun clearFindViewCache() = clearViewCache()

    open fun `_$_findCachedViewById`(id: Int): View? = findViewCached(id)

    open fun `_$_clearFindViewByIdCache`() = clearViewCache()

    open fun getBaseActivity(): BaseActivity = baseAct

    open fun getActivityContext(): BaseActivity = baseAct

    open fun getFragmentView(): View? = rootView

    open fun getLogTag(): String = TAG

    /**
     * Reached from onComplete. refresher's finishLoading runs even when the spinner is kept
     * visible.
     */
    private fun hideProgressDialog() {
        if (doNotClosePrograss) {
            doNotClosePrograss = false
        } else {
            onReqFinish()
        }
        refresher()?.finishLoading()
    }

    private fun onReqFinish() {
        mProgressBar?.visibility = View.GONE
    }

    private fun showProgressDialog() {
        if (mProgressBar == null) {
            // Uses the inflated root if it can hold children; otherwise uses the root view of the
            // activity's content frame, and the !! throws if that frame is missing.
            var decorView = if (rootView is ViewGroup) {
                rootView as ViewGroup
            } else {
                baseAct.findViewById<ViewGroup>(android.R.id.content)!!.rootView as ViewGroup
            }

            // A ScrollView takes a single child, so the overlay goes inside that child. If there
            // is no child ViewGroup, nothing is shown, and mProgressBar stays null so the next
            // call tries again.
            if (decorView is ScrollView) {
                if (decorView.childCount > 0 && decorView.getChildAt(0) is ViewGroup) {
                    decorView = decorView.getChildAt(0) as ViewGroup
                } else {
                    return
                }
            }
            // A small indeterminate spinner centred in a full-size RelativeLayout, added as the
            // last child of the container.
            mProgressBar = ProgressBar(baseAct, null, android.R.attr.progressBarStyleSmall)
            mProgressBar?.isIndeterminate = true
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            val rl = RelativeLayout(baseAct)
            rl.gravity = Gravity.CENTER
            rl.addView(mProgressBar)
            decorView.addView(rl, params)
        }
        mProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Scrolls the list back to the top, or finishes the refresh when it is already at the top.
     */
    open fun <T> stickOrRefresh() {
        val rf = refresher()
        // canScrollVertically(-1) is true when the list is not at its top. For example, a list
        // scrolled to item 30 jumps to item 0, while a list already at item 0 ends the refresh.
        if (rf?.recyclerView?.canScrollVertically(-1) == true)
            refresher()?.recyclerView?.scrollToPosition(0)
        else
            refresher()?.finishRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(TAG, "onActivityCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(TAG, "on attach")

        // With any other host, baseAct stays uninitialised, and later reads of it throw
        // UninitializedPropertyAccessException.
        if (context is BaseActivity) {
            baseAct = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        val layout = layoutRes()
        // Header setup and initView run only after inflation, so initView can rely on rootView
        // being set.
        if (layout != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = LayoutInflater.from(baseAct).inflate(layout, container, false)
            initFakeStatusBar()
            initNoLoginLayout()
            initView()
        }
        return rootView
    }

    open fun initFakeStatusBar() {
        val bar = rootView.findViewById<View>(R.id.fakeStatusBar)
        // The placeholder is optional; when it exists, its height is set to the status bar height
        // so the content below starts under the bar.
        bar?.layoutParams?.height = DensityUtil.getStatusBarHeight(baseAct)
    }

    open fun initNoLoginLayout() {
        val btnLogin = rootView.findViewById<View>(R.id.llNoLogin)
        btnLogin?.setOnClickListener { goLogin() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d(TAG, "on detach")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        if (startEventBus)
            // EventBus throws on register if the class and its superclasses declare no @Subscribe
            // methods, so a subclass that sets this flag needs at least one.
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        if (startEventBus)
            EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        // Falls back to an empty bundle, so the getters return their defaults. The getters cannot
        // be used before this point because mArguments is lateinit.
        mArguments = arguments ?: Bundle()
        currentBundle = Bundle()
        // Consume touches so they do not reach the views behind this fragment
        view.setOnTouchListener { _, _ -> true }
    }

    override fun startActivity(intent: Intent?) {
        // Only intents without extras receive currentBundle; an intent that already has extras
        // gets none of the stored params.
        if (intent?.extras == null) intent?.putExtras(currentBundle)
        super.startActivity(intent)
    }

    protected fun onNetworkUnavailable() {
        Log.d(TAG, "onNetworkUnavailable")
        rootView.findViewById<ErrorLayout>(R.id.errorLayout1)?.showNetworkError()
    }

    fun sendReq(apiName: String, vararg objects: Any?) {
        // The fragment itself is the observer, so the callbacks arrive at onSubscribe, onNext,
        // onError and onComplete below, using the current doNotShowProgressBar value.
        ApiClient.getInstance().request(apiName, this, *objects)
    }

    fun sendReq(observer: Observer<Any>, doNotShowProgressBar: Boolean, apiName: String, vararg objects: Any?) {
        // The flag is set on this fragment even though another observer receives the callbacks. It
        // only takes effect if that observer forwards onSubscribe here, as BaseCallback does.
        this.doNotShowProgressBar = doNotShowProgressBar
        ApiClient.getInstance().request(apiName, observer, *objects)
    }

    fun sendReq(doNotShowProgressBar: Boolean, apiName: String, vararg objects: Any?) {
        this.doNotShowProgressBar = doNotShowProgressBar
        sendReq(apiName, *objects)
    }

    open fun sendReqWithObserver(observer: Observer<Any>, doNotShowProgressBar: Boolean, apiName: String, vararg objects: Any?) =
        sendReq(observer, doNotShowProgressBar, apiName, *objects)

    open fun sendRequest(apiName: String, vararg objects: Any?) = sendReq(apiName, *objects)

    open fun request(apiName: String, vararg objects: Any?) = sendReq(apiName, *objects)

    @JvmOverloads
    protected fun goUserHome(id: String? = null, messageId: Int = 0) {
        Router.openUserHome(baseAct, id, messageId)
    }


    @JvmOverloads
    protected fun openUserPage(id: String? = null, messageId: Int = 0) = goUserHome(id, messageId)

    protected fun goLogin() {
        Router.openLogin(baseAct)
    }


    fun putStringParam(key: String, value: String?) {
        currentBundle.putString(key, value)
    }

    fun putIntParam(key: String, value: Int) {
        currentBundle.putInt(key, value)
    }

    open fun putStringExtra(key: String, value: String?) = putStringParam(key, value)

    open fun putIntExtra(key: String, value: Int) = putIntParam(key, value)

    fun getStringParam(key: String, defValue: String): String {
        return mArguments.getString(key, defValue)
    }

    fun getIntParam(key: String, defValue: Int): Int {
        return mArguments.getInt(key, defValue)
    }

    fun getString(key: String, defValue: String) {
        mArguments.getString(key, defValue)
    }

    fun getIntParam(key: String): Int {
        // Bundle.getInt without a default returns 0 for a missing key.
        return mArguments.getInt(key)
    }


    override fun onSubscribe(d: Disposable) {
        Log.d(TAG, "onSubscribe")
        // With no network, the subscription is disposed and the network error view is shown;
        // onReqStart is not called, so no spinner appears.
        if (!DensityUtil.isNetworkAvailable(baseAct)) {
            d.dispose()
            onNetworkUnavailable()
        } else {
            onReqStart()
        }
    }

    open fun onReqStart() {
        // The flag is reset before the spinner is shown, so a following plain sendReq call shows
        // no spinner unless it passes false again.
        if (!doNotShowProgressBar) {
            doNotShowProgressBar = true
            showProgressDialog()
        }
    }

    open fun <T> onReqSuccess(body: T, code: Int, msg: String?, url: String?): Boolean {
        // Code 200 returns true. Codes 900 and 901 show a toast, call initDeviceId on the
        // application class, and open login. Any other code shows a toast. The default strings are
        // used when msg is null, and every non-200 path returns false.
        when (code) {
            200 -> {
                return true
            }
            900, 901 -> {
                showToast(msg ?: "账号异常")
                BiQuanApp.initDeviceId()
                goLogin()
            }
            else -> {
                showToast(msg ?: "数据错误")
            }
        }
        return false
    }

    protected fun showToast(msg: String) {
        Toast.makeText(baseAct, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmOverloads
    protected fun showNoData(tips: String = "", margin: Int = 0) = onNoData(tips, margin)

    @JvmOverloads
    protected fun onNoData(tips: String = "", margin: Int = 0) {
        rootView.findViewById<ErrorLayout>(R.id.errorLayout1)?.showNoData()
        // A blank tips leaves the layout's existing text unchanged, and a margin of 0 or less
        // leaves the top margin unchanged.
        if (!tips.isBlank()) rootView.findViewById<TextView>(R.id.tvNoData)?.text = tips

        if (margin > 0)
            rootView.findViewById<ErrorLayout>(R.id.errorLayout1)?.setTopMargin(margin)
    }

    fun setNoDataText(text: String) {
        // Reads the fragment's current view, which is null after the view is destroyed, so the
        // call then does nothing; onNoData reads rootView instead.
        view?.findViewById<TextView>(R.id.tvNoData)?.text = text
    }

    override fun onNext(t: Any) {
        Log.d(TAG, "onNext")
        // Clears any earlier network or no-data state before the handler runs, and the handler may
        // show it again.
        hideErrorLayout()
        onReqSuccess(t)
    }

    protected fun hideErrorLayout() {
        rootView.findViewById<ErrorLayout>(R.id.errorLayout1)?.hide()
    }

    override fun onError(e: Throwable) {
        Log.d(TAG, "onError:${e.message}")
        // onReqError then hides the spinner directly, ignoring doNotClosePrograss.
        refresher()?.finishLoading()
        onReqError(e)
    }

    private fun onReqError(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.toString())
        showToast("网络连接失败，请确认后再试")
        onReqFinish()
    }


    override fun onComplete() {
        Log.d(TAG, "onComplete")
        hideProgressDialog()
    }

    open fun onReqSuccess(o: Any) {

        // Example: a Response whose body is a BaseResp with code 200 and msg "ok" calls
        // onReqSuccess(body, 200, "ok", url), which returns true, and then shows "ok" as a toast.
        // For non-200 codes, only the typed overload shows a toast, so each response produces at
        // most one toast from these two methods. A null or non-BaseResp body is only logged.
        if (o is Response<*>) {
            Log.d(TAG, "raw url is:${o.raw().request().url()}")

            if (o.body() is BaseResp) {
                val baseResp = o.body() as BaseResp
                onReqSuccess(o.body(), baseResp.code, baseResp.msg, o.raw().request().url().toString())
                if (baseResp.code == 200 && !baseResp.msg.isNullOrBlank())
                    showToast(baseResp.msg)
            } else {
                Log.d(TAG, "unrecognized body")
            }
        } else if (o is BaseResp) {
            onReqSuccess(o, o.code, o.msg, null)
            if (o.code == 200 && !o.msg.isNullOrBlank())
                showToast(o.msg)
        } else {
            Log.d(TAG, "unrecognized body")
        }
    }

    /**
     * Observer that forwards subscribe, error and complete to the fragment, so the request shares
     * its spinner and error handling. It can be passed to the sendReq overload that takes an
     * observer, with its onReqSuccess overridden for that request alone.
     */
    open inner class BaseCallback : Observer<Any> {

        override fun onComplete() {
            this@BaseFragment.onComplete()
        }

        open fun onReqSuccess(o: Any) {
            if (o is Response<*>) {
                Log.d(TAG, "raw url is:${o.raw().request().url()}")

                if (o.body() is BaseResp) {
                    val baseResp = o.body() as BaseResp
                    // Inside the callback, this call resolves to BaseCallback's own typed
                    // onReqSuccess, so an override there takes priority over the fragment's.
                    onReqSuccess(o.body(), baseResp.code, baseResp.msg, o.raw().request().url().toString())
                    if (baseResp.code == 200 && !baseResp.msg.isNullOrBlank())
                        showToast(baseResp.msg)
                } else {
                    Log.d(TAG, "unrecognized body")
                }
            } else if (o is BaseResp) {
                onReqSuccess(o, o.code, o.msg, null)
                if (o.code == 200 && !o.msg.isNullOrBlank())
                    showToast(o.msg)
            } else {
                Log.d(TAG, "unrecognized body")
            }
        }

        override fun onSubscribe(d: Disposable) {
            this@BaseFragment.onSubscribe(d)
        }

        override fun onNext(o: Any) {
            Log.d(TAG, "onNext")
            hideErrorLayout()
            onReqSuccess(o)
        }

        open fun <T> onReqSuccess(o: T, code: Int, msg: String?, url: String?): Boolean {
            // By default the code handling is left to the fragment's typed onReqSuccess, including
            // the login redirect for 900 and 901.
            return this@BaseFragment.onReqSuccess(o, code, msg, url)
        }

        override fun onError(e: Throwable) {
            this@BaseFragment.onError(e)
        }
    }
}
