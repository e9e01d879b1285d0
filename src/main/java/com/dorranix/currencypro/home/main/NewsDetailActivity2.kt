/*
 * News detail screen built on ArticleDetailActivity. It loads the page URL into the web view and
 * marks the notice read. It also requests newsDetail, whose response is kept for sharing. Clicks
 * send favour, share and comment requests; favour and share run only for a logged-in user,
 * otherwise the login screen opens.
 */
package com.dorranix.currencypro.home.main

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import app.article.detail.ArticleDetailActivity
import app.router.Router
import app.widget.dialog.ShareDialog
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.CommentReq
import com.dorranix.currencypro.network.req.FavoriteReq
import com.dorranix.currencypro.network.req.IdString
import com.dorranix.currencypro.network.req.NewsDetailReq
import com.dorranix.currencypro.network.req.ShareNewsReq
import com.dorranix.currencypro.network.resp.NewsDetailResp

/** 币全 news page (extras id, messageId): the H5 news detail, its comment input, like, favourite and share. */
class NewsDetailActivity2 : ArticleDetailActivity() {
    private var detail: NewsDetailResp? = null

    override fun url(): String =
        String.format(getString(R.string.news_detail_url), BiQuanApp.getBaseUrl(), id, BiQuanApp.token, BiQuanApp.getUid())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base onCreate already finished the activity, no listener, page load or request is
        // set up.
        if (isFinishing) return
        findViewById<View>(R.id.ivFavour)?.setOnClickListener(this)
        findViewById<WebView>(R.id.webView)?.loadUrl(url())
        Router.markMessage(this, getIntParam("messageId", 0))
        sendReq(true, "newsDetail", NewsDetailReq().also { it.id = id })
    }

    override fun onRightIcon2Click() {
        // Without a login no request is sent; goLogin is called instead.
        if (BiQuanApp.isLoggedIn()) sendReq("favoriteNews", FavoriteReq(id)) else goLogin()
    }

    override fun <T> onReqSuccess(resp: T, code: Int, msg: String?, url: String?): Boolean {
        // The detail is kept before the base handling, whose result is returned unchanged. Until
        // this response arrives, detail is null and a share would carry null fields.
        if (resp is NewsDetailResp) detail = resp
        return super.onReqSuccess(resp, code, msg, url)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivFavour -> if (BiQuanApp.isLoggedIn()) sendReq("newsFavour", IdString(id)) else goLogin()
            R.id.ivShare -> if (BiQuanApp.isLoggedIn()) share() else goLogin()
            R.id.tvSend -> {
                val text = findViewById<EditText>(R.id.etComment)?.text?.toString() ?: ""
                // isBlank also rejects whitespace-only input, so nothing is sent then.
                if (text.isBlank()) {
                    showToast("评论内容不能为空")
                    return
                }
                // The button is disabled before the request, and sendRecoverTask is posted to run
                // after 10 000 ms.
                v.isEnabled = false
                v.postDelayed(sendRecoverTask, 10000L)
                // The callback target is repliedId when replying, else the news id, else "". The
                // request carries both the news id and repliedId.
                sendReq(CommentPublishCallback(repliedId ?: id ?: ""), false, "comment3", CommentReq(id, text, null, repliedId))
            }
        }
    }

    /** A link share of the news; each channel is reported with shareNews. */
    private fun share() {
        val data = detail?.data
        val dialog = ShareDialog.ShareParamsBuilder().setShareUrl(data?.shareUrl).setTitle(data?.title)
            .setImageUrl(data?.cover).setDescription(data?.desc).setShareType(ShareDialog.ShareType.LINK)
            .setShareListener { sendReq("shareNews", ShareNewsReq(id, it.value)) }.build()
        // The dialog is kept in the inherited shareDialog field.
        shareDialog = dialog
        dialog.show(supportFragmentManager, "share")
    }
}
