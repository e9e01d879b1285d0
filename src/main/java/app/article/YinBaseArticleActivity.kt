/*
 * Hosts an article page in a WebView and turns the page's custom links into native actions.
 * onCreate resolves an article id from the launch parameters or from a VIEW intent's URI, then
 * attaches a web client driven by the inner router MyHybrid. The router opens the image viewer,
 * the comment dialogs, or the subclass's share and more-functions hooks. It also calls back into
 * the page's JavaScript after login and whenever a comment dialog closes.
 */
package app.article

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.RelativeLayout
import app.base.BaseActivity
import app.base.BaseDialogFragment
import app.widget.dialog.ShareDialog
import app.comment.ui.CommentDialog
import app.bottomselector.ExpandableDialog
import app.router.WebUrlRouter
import app.util.ImageViewerHelper
import com.app.core.web.client.CustomWebViewClient
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.login.LoginActivity2
import com.dorranix.currencypro.network.resp.ScoreResp
import com.dorranix.yin.R

/**
 * 父类承载逻辑
 */
abstract class YinBaseArticleActivity : BaseActivity() {
    /**
     * Created at the end of onCreate, and only once an article id has been found.
     */
    private lateinit var imageViewerHelper: ImageViewerHelper
    /**
     * Lazy, so the lookup happens on first use, which must come after setContentView in onCreate.
     */
    private val webView by lazy { findViewById<WebView>(R.id.webView)!! }
    protected lateinit var recoverTvSend: Runnable
    /**
     * Checked in onResume: any non-null value produces one "shared" toast and is then cleared, so
     * the toast does not repeat.
     */
    protected var shareResp: ScoreResp? = null
    protected var id: String? = null
    protected val articleId: String? get() = id
    protected var expandableDialog: ExpandableDialog? = null
    protected var shareDialog: ShareDialog? = null

    abstract fun url(): String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the login screen returns OK, the current token is passed to the page's getToken
        // JavaScript function.
        if (requestCode == LoginActivity2.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            webView.loadUrl("javascript:getToken('" + BiQuanApp.token + "')")
        }
    }

    override fun onBackPressed() {
        // Back first closes an open image viewer, and leaves the activity only when no viewer is
        // shown.
        if (imageViewerHelper.isViewerShown) {
            imageViewerHelper.hideViewer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_yin_article_detail)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The launch parameter is tried first. Failing that, a VIEW intent's URI is read, so a
        // link ending in ?id=42 yields "42".
        id = getStringParam("id", null)
        Log.d("id", "id:$id")
        if (id == null) {
            val intent = intent
            if (Intent.ACTION_VIEW == intent.action) {
                val uriIntent = intent
                val data = uriIntent.data
                if (data != null) {
                    id = data.getQueryParameter("id")
                    Log.d(TAG, "uri:$data, id: $id")
                }
            }
        }
        // With no id from either source, the activity closes at once, before the web client and
        // image viewer are set up.
        if (id == null) {
            finish()
            return
        }
        val client = CustomWebViewClient(webView, MyHybrid(this@YinBaseArticleActivity))
        webView.webViewClient = client
        imageViewerHelper = ImageViewerHelper(this@YinBaseArticleActivity)

    }

    override fun onResume() {
        super.onResume()
        if (shareResp != null) {
            showToast("已分享")
            shareResp = null
        }
    }

    //更多功能
    abstract fun moreFunctions(params: Map<String, String>)

    //分享
    abstract fun share()

    /**
     * An inner class, so its handlers can reach the activity's views, its image viewer and its
     * abstract hooks.
     */
    open inner class MyHybrid(activity: BaseActivity) : WebUrlRouter(activity) {

        // Hides the loading overlay once the router reports that the page has finished.
        override fun onFinish() {
            // 去除加载
            findViewById<RelativeLayout>(R.id.rlProgressBar).visibility = View.GONE
        }

        // Dispatches on the host and path pair, and any pair not matched here goes to the base
        // router.
        override fun route(url: String, host: String, path: String, params: Map<String, String>) {
            if (host == "action" && path == "/viewImages") {
                // A missing position opens the viewer at the first image.
                val b = params["position"]?.toInt() ?: 0
                findViewById<WebView>(R.id.webView).evaluateJavascript("AnReturnSrc()", object : ValueCallback<String> {
                    override fun onReceiveValue(s: String) {
                        Log.d(TAG, "images:$s")
                        if (s.isNotBlank()) {
                            // The callback gets a JSON-encoded value, so quotes are stripped and
                            // the rest is split on commas: "\"a.jpg,b.jpg\"" becomes a.jpg and
                            // b.jpg.
                            val ss = s.replace("[\"]".toRegex(), "").split(",").toTypedArray()
                            imageViewerHelper.show(this@YinBaseArticleActivity, null, b, ss)
                        }
                    }
                })

            } else if (host == "news" && path == "/comment") {
                val bundle = Bundle()
                bundle.putString("id", params["id"])
                bundle.putInt("total", params["total"]?.toInt() ?: 0)
                bundle.putString("articleType", "news")
                Log.d(TAG, "comment: " + params["id"] + " total: " + params["total"])
                val commentDialog = CommentDialog()
                commentDialog.arguments = bundle
                commentDialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onDismiss() {
                        Log.d(TAG, "dismiss1")
                        // Calls the page's setDiscuss function every time the dialog closes,
                        // whatever happened inside it.
                        findViewById<WebView>(R.id.webView).loadUrl("javascript:setDiscuss()")
                    }
                })
                commentDialog.show(supportFragmentManager, "primary")
            } else if (host == "post" && path == "/comment") {
                val bundle = Bundle()
                bundle.putString("id", params["id"])
                bundle.putInt("total", params["total"]?.toInt() ?: 0)
                bundle.putString("articleType", "post")
                // Post comments also carry typeId and type, each 0 when absent.
                bundle.putInt("typeId", params["typeId"]?.toInt() ?: 0)
                bundle.putInt("type", params["type"]?.toInt() ?: 0)
                val commentDialog = CommentDialog()
                commentDialog.arguments = bundle
                commentDialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onDismiss() {
                        findViewById<WebView>(R.id.webView).loadUrl("javascript:setDiscuss()")
                    }
                })
                commentDialog.show(supportFragmentManager, "primary")
            } else if (((host == "news" || host == "post") && path == "/moreFunctions")) {
                moreFunctions(params)
            } else if (host == "action" && path == "/share") {
                    share()
                } else {
                super.route(url, host, path, params)
            }
        }

    }




}
