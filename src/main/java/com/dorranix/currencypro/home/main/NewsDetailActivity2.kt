package com.dorranix.currencypro.home.main

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import app.article.detail.ArticleDetailActivity
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.CommentReq
import com.dorranix.currencypro.network.req.IdString

/** 币全 news page (extras id, messageId): the H5 news detail, its comment input and like. */
class NewsDetailActivity2 : ArticleDetailActivity() {

    override fun url(): String =
        String.format(getString(R.string.news_detail_url), BiQuanApp.getBaseUrl(), id, BiQuanApp.token, BiQuanApp.getUid())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        findViewById<View>(R.id.ivFavour)?.setOnClickListener(this)
        findViewById<WebView>(R.id.webView)?.loadUrl(url())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivFavour -> if (BiQuanApp.isLoggedIn()) sendReq("newsFavour", IdString(id)) else goLogin()
            R.id.tvSend -> {
                val text = findViewById<EditText>(R.id.etComment)?.text?.toString() ?: ""
                if (text.isBlank()) {
                    showToast("评论内容不能为空")
                    return
                }
                v.isEnabled = false
                v.postDelayed(sendRecoverTask, 10000L)
                sendReq(CommentPublishCallback(repliedId ?: id ?: ""), false, "comment3", CommentReq(id, text, null, repliedId))
            }
        }
    }
}
