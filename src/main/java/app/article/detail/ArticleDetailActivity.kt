/*
 * Shows an article page in a WebView and surrounds it with native controls: a comment input bar,
 * report dialogs, a favourite icon and an image viewer. The page calls back through schema/action
 * URLs, which JsBridgeHandler routes to native screens and dialogs. Request results from
 * onReqSuccess and CommentPublishCallback go back into the page as javascript: URLs. onCreate must
 * finish before other members run, because the dialogs, the keyboard helper, the image viewer and
 * sendRecoverTask are lateinit fields assigned there.
 */
package app.article.detail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.home.post.CurrencyCommentsFragment
import app.router.Router
import app.util.DensityUtil
import app.util.ImageViewerHelper
import app.util.KeyboardAdjuster
import app.util.TextLimiter
import app.widget.dialog.CommonBottomDialog
import app.widget.dialog.ShareDialog
import app.widget.hybrid.HybridCallback
import com.app.core.web.client.CustomWebViewClient
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.base.WebViewActivity
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.resp.FavoriteResp
import com.dorranix.currencypro.network.resp.FavourResp
import com.dorranix.currencypro.network.resp.FollowResp
import com.dorranix.currencypro.network.resp.PublishResp
import com.dorranix.currencypro.network.resp.ScoreResp
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.jaeger.library.StatusBarUtil

abstract class ArticleDetailActivity : BaseActivity(), View.OnClickListener,
    CommonBottomDialog.ItemClickedListener {

    abstract fun url(): String

    /**
     * Each view is looked up on first access, so none may be touched before setContentView in
     * onCreate; the !! throws if the layout lacks the id.
     */
    private val webView by lazy { findViewById<WebView>(R.id.webView)!! }
    private val tvSend by lazy { findViewById<TextView>(R.id.tvSend)!! }
    private val ivShare by lazy { findViewById<ImageView>(R.id.ivShare)!! }
    private val tvComment by lazy { findViewById<TextView>(R.id.tvComment)!! }
    private val clInputLayer by lazy { findViewById<View>(R.id.clInputLayer)!! }
    private val etComment by lazy { findViewById<EditText>(R.id.etComment)!! }
    private val tvTextNumTips by lazy { findViewById<TextView>(R.id.tvTextNumTips)!! }
    private val ivFavour by lazy { findViewById<ImageView>(R.id.ivFavour)!! }
    private val rlProgressBar by lazy { findViewById<View>(R.id.rlProgressBar)!! }

    private lateinit var keyBoardHelper: KeyboardAdjuster
    private lateinit var reportPostDialog: CommonBottomDialog
    private lateinit var reportCommentDialog: CommonBottomDialog
    private lateinit var imageViewerHelper: ImageViewerHelper
    /**
     * Re-enables the send button. CommentPublishCallback removes any pending post of this task
     * before it enables the button directly.
     */
    protected lateinit var sendRecoverTask: Runnable

    private var commentMenuDialog: CommonBottomDialog? = null
    protected var id: String? = null // news id
    /**
     * Read-only view of id; it holds no state of its own.
     */
    protected val targetId: String? get() = id
    /**
     * Set by openCommentInput. It equals id when the reply targets the article itself, and holds a
     * comment id when it targets a comment.
     */
    protected var repliedId: String? = null // id of the article or comment being replied to

    /**
     * A non-null value marks a finished share; onResume shows one toast for it and clears it.
     */
    protected var shareResp: ScoreResp? = null

    protected var shareDialog: ShareDialog? = null

    private fun showReportPostDialog() {
        if (BiQuanApp.isLoggedIn()) {
            reportPostDialog.show()
        } else {
            goLogin()
        }
    }

    /**
     * Reached from the bridge's comments report action; opens the comment report dialog for a
     * logged-in user and the login screen otherwise.
     */
    fun onBack() {
        if (BiQuanApp.isLoggedIn()) {
            reportCommentDialog.show()
        } else {
            goLogin()
        }
    }

    /**
     * Records what the next comment replies to, then toggles the keyboard. Passing id makes it a
     * top-level comment; passing a comment id makes it a reply. CommentPublishCallback later
     * compares these to pick the page function.
     */
    fun openCommentInput(repliedId: String?) {
        if (BiQuanApp.isLoggedIn()) {
            this.repliedId = repliedId
            KeyboardAdjuster.toggleKeyboard(this)
        } else {
            goLogin()
        }
    }

    /**
     * Back first closes an open image viewer and only leaves the screen when no viewer is showing.
     */
    override fun onBackPressed() {
        if (imageViewerHelper.isViewerShown) {
            imageViewerHelper.hideViewer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Tapping the comment bar replies to the article, so the article id is passed as the
        // target.
        if (v == tvComment) {
            openCommentInput(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail2)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(
            this, ContextCompat.getColor(
                this,
                R.color.white
            ), 0
        )
        setToolbarTitle("币全")
        // The id comes from the launch parameters first. Only when that is missing and the intent
        // is a VIEW intent is it read from the link, so a link ending in ?id=42 gives id "42".
        id = getStringParam("id", null)
        Log.d("id", "id:$id")

        // deep link
        if (id == null && Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            if (data != null) {
                id = data.getQueryParameter("id")
                Log.d(TAG, "uri:$data, id: $id")
            }
        }
        // With no id there is nothing to show. The activity finishes before any lateinit field is
        // assigned, so nothing else may run after this return.
        if (id == null) {
            finish()
            return
        }
        // The client hands page URLs to JsBridgeHandler and reports page completion through its
        // onFinish.
        val client = CustomWebViewClient(
            webView, JsBridgeHandler()
        )
        webView.setWebViewClient(client)
        tvSend.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        tvComment.setOnClickListener(this)
        setRightIcon1(R.drawable.ic_report)
        setRightIcon2(R.drawable.ic_favorite_inactive)
        DensityUtil.init(this)
        keyBoardHelper = KeyboardAdjuster(this, clInputLayer, etComment)
        val rootView = window.decorView.rootView
        // The keyboard helper gets every global layout pass of the root view, so it can react when
        // the keyboard opens or closes.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyBoardHelper)
        // limit the comment input to 140 characters and show the remaining count
        TextLimiter.Builder()
            .withLimit(140)
            .withTextView(tvTextNumTips)
            .withEditText(etComment)
            .withNormalTextColor(ContextCompat.getColor(this, R.color.gray_999))
            .withAlertTextColor(
                ContextCompat.getColor(
                    this, R.color.red_FE3A46
                )
            )
            .build()
        imageViewerHelper = ImageViewerHelper(this)
        imageViewerHelper.setStatusBarColor(R.color.white)
        // Both report dialogs are built once and reused, with this activity as their item
        // listener, so their choices arrive in onItemClicked.
        reportPostDialog = DensityUtil.showPostReportDialog(this, this)
        reportCommentDialog = DensityUtil.showCommentReportDialog(this, this)
        sendRecoverTask = Runnable {
            tvSend.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard and the input layer so they are not still open when the screen comes
        // back.
        KeyboardAdjuster.hideKeyboard(this)
        keyBoardHelper.hideTarget()
    }

    override fun onResume() {
        super.onResume()
        if (shareResp != null) {
            showToast("已分享")
            shareResp = null
        }
    }

    override fun onRightIcon1Click() {
        if (BiQuanApp.isLoggedIn()) {
            showReportPostDialog()
        } else {
            goLogin()
        }
    }

    /**
     * Runs only when the base class accepts the response; otherwise it returns false untouched.
     */
    override fun <T> onReqSuccess(
        resp: T, code: Int, msg: String?, url: String?
    ): Boolean {
        if (!super.onReqSuccess(resp, code, msg, url)) {
            return false
        }
        if (resp is FavourResp) {
            Log.d(">>>>", "news favour, id:" + resp.data.id)
            ivFavour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favour))
            // Disabling the icon stops a second favour request for the same article.
            ivFavour.isEnabled = false
        } else if (resp is FavoriteResp) {
            Log.d(TAG, "收藏")
            // An isFavorite of 1 shows the active icon; any other value shows the inactive one.
            setRightIcon2(if (resp.data.isFavorite == 1) R.drawable.ic_favorite_active else R.drawable.ic_favorite_inactive)
        } else if (resp is FollowResp) {
            val userid = resp.data.uid
            val isFollow = resp.data.isFollowed
            // Builds a JavaScript object literal for the page; uid 7 with isFollowed 1 gives {uid:
            // '7', is_follow: '1'}.
            val json = "{uid: '$userid', is_follow: '$isFollow'}"
            Log.d(TAG, "json: $json")
            webView.loadUrl("javascript:getFollow($json)")
        }
        return true
    }

    /**
     * Every item shows the same report tip, whichever one was chosen, and then closes whichever
     * report dialog is open.
     */
    override fun onItemClicked(
        view: Int?,
        label: String,
        dismissTag: String?,
        materialId: Int,
        shareLink: String
    ) {
        val msg = getString(R.string.report_tips)
        showToast(msg)
        if (reportCommentDialog.isShowing) {
            reportCommentDialog.dismiss()
        }
        if (reportPostDialog.isShowing) {
            reportPostDialog.dismiss()
        }
    }

    /**
     * Checks the schema and action pairs in order and runs the first match. Any URL that matches
     * none opens WebViewActivity. The "id" argument is read once and means a user id for /info, a
     * reply target for /replyPrimaryComment and a comment id for the secondary comment lists.
     */
    open inner class JsBridgeHandler : HybridCallback {
        override fun handleUrl(
            url: String, schema: String, actionName: String, queryArgs: Map<String, String>
        ): Unit? {
            val userId = queryArgs["id"]
            if ("action" == schema && "/alert" == actionName) {
                queryArgs["msg"]?.let { showToast(it) }
            } else if ("action" == schema && "/comments/report" == actionName) {
                onBack()
            } else if ("action" == schema && "/viewImages" == actionName) {
                val position = queryArgs["position"]
                // A missing position opens the first image; a non-numeric one makes toInt throw.
                val initialIndex = position?.toInt() ?: 0
                // The page returns its image sources as a JSON array string. Brackets and quotes
                // are stripped and the rest is split on commas, so ["a.png","b.png"] becomes a.png
                // and b.png. A blank result shows nothing.
                webView.evaluateJavascript("AnReturnSrc()") { images ->
                    Log.d(TAG, "images:$images")
                    if (images.isBlank()) {
                        return@evaluateJavascript
                    }
                    val imageList = images.replace("[\\[\\]\"]".toRegex(), "").split(",").toTypedArray()
                    imageViewerHelper.show(this@ArticleDetailActivity, null, initialIndex, imageList)
                }
            } else if ("user" == schema && "/info" == actionName) {
                goUserHome(userId)
            } else if ("user" == schema && "/login" == actionName) {
                goLogin()
            } else if ("post" == schema && "/commentFunction" == actionName) {
                if (BiQuanApp.isLoggedIn()) {
                    val isFollowed = queryArgs["isUserFollowed"]
                    // Only "1" counts as followed; a missing value gives 0.
                    val isUserFollowed = isFollowed?.toInt() ?: 0
                    // This userId shadows the outer one and comes from the "userId" argument, not
                    // "id".
                    val userId = queryArgs["userId"]
                    commentMenuDialog = DensityUtil.showCommentMenu(
                        this@ArticleDetailActivity,
                        -1,
                        isUserFollowed == 1,
                        object : CommonBottomDialog.ItemClickedListener {
                            override fun onItemClicked(
                                view: Int?,
                                label: String,
                                dismissTag: String?,
                                materialId: Int,
                                shareLink: String
                            ) {
                                // The follow item passes the current follow state to Router.follow
                                // and closes the menu. The report item opens the shared comment
                                // report dialog.
                                if (label.contains("关注") && view != null) {
                                    Router.follow(userId, isUserFollowed, this@ArticleDetailActivity)
                                    commentMenuDialog?.dismiss()
                                } else if (label == "举报") {
                                    reportCommentDialog.show()
                                }
                            }
                        })
                    // Unlike the other branches, this one returns the result of show() rather than
                    // Unit.
                    return commentMenuDialog?.show()
                } else {
                    goLogin()
                }
            } else if ("post" == schema && "/replyPrimaryComment" == actionName) {
                openCommentInput(userId)
            } else if ("post" == schema && "/replySecondaryComment" == actionName) {
                val bundle = Bundle()
                // Every numeric argument that is missing becomes 0 in the bundle; a non-numeric
                // one makes toInt throw.
                val currencyId = queryArgs["ref_id"]
                bundle.putInt("currencyId", currencyId?.toInt() ?: 0)
                bundle.putString("commentId", userId)
                val type = queryArgs["type"]
                bundle.putInt("type", type?.toInt() ?: 0)
                val total = queryArgs["total"]
                bundle.putInt("total", total?.toInt() ?: 0)
                val secondaryCommentFragment = CurrencyCommentsFragment()
                secondaryCommentFragment.arguments = bundle
                secondaryCommentFragment.show(supportFragmentManager, "secondary_comment")
            } else if ("news" == schema && "/replySecondaryComment" == actionName) {
                val bundle = Bundle()
                // The news id is passed as a string, with no numeric conversion.
                val newsId = queryArgs["news_id"]
                bundle.putString("newsId", newsId)
                bundle.putString("commentId", userId)
                val total = queryArgs["total"]
                bundle.putInt("total", total?.toInt() ?: 0)
                val secondaryCommentFragment = NewsCommentFragment()
                secondaryCommentFragment.arguments = bundle
                secondaryCommentFragment.show(supportFragmentManager, "secondary_comment")
            } else {
                val i = Intent(this@ArticleDetailActivity, WebViewActivity::class.java)
                putStringParam("url", url)
                startActivity(i)
            }
            return Unit
        }

        override fun onFinish() {
            // Hides the loading overlay once the page reports that it has finished.
            rlProgressBar.visibility = View.GONE
        }
    }

    /**
     * Keeps the reply target captured when the publish started, so a later change to the
     * activity's repliedId does not alter where this result is placed.
     */
    open inner class CommentPublishCallback(private val repliedId: String) : BaseCallback() {

        override fun <T> onReqSuccess(
            resp: T, code: Int, msg: String?, url: String?
        ): Boolean {
            if (!super.onReqSuccess(resp, code, msg, url)) {
                return false
            }
            if (resp is PublishResp) {
                val newComment = resp.data
                // The new comment is tagged with its target before Jackson serialises it, so the
                // page can attach it to the right place.
                newComment.repliedId_ = repliedId
                val json = ObjectMapper().writeValueAsString(newComment)
                etComment.setText("")
                // Cancels any pending re-enable and enables the button at once, since the request
                // has completed.
                tvSend.removeCallbacks(sendRecoverTask)
                tvSend.isEnabled = true
                Log.d(
                    TAG,
                    json + " \n " + newComment.repliedId_ + " " + id
                )
                // A target equal to the article id means a top-level comment, added with
                // addComments; any other target is a reply, added with addReply.
                if (repliedId == id) {
                    webView.loadUrl("javascript:addComments($json)")
                } else {
                    webView.loadUrl("javascript:addReply($json)")
                }
            }
            return true
        }
    }
}
