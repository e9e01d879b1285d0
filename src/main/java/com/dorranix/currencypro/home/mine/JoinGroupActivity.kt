/*
 * Shows a community-contact screen with four tappable rows. Three rows copy the text currently
 * shown in their paired TextView to the clipboard through copy, and the fourth opens
 * WebViewActivity. All views are looked up by id after setContentView, so the layout must be set
 * first.
 */
package com.dorranix.currencypro.home.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import com.dorranix.currencypro.base.WebViewActivity
import com.dorranix.currencypro.main.R
import com.jaeger.library.StatusBarUtil

class JoinGroupActivity : BaseActivity() {

    /**
     * Replaces the clipboard's primary clip with the text as plain text, then shows a confirmation
     * toast; an empty string is copied and confirmed the same way.
     */
    private fun copy(text: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clipData)
        showToast("复制成功")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_activity)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setToolbarTitle("加入社群")
        findViewById<LinearLayout>(R.id.llWeChatOfficial).setOnClickListener {
            // The label is read at click time, so the copy reflects whatever the view shows then.
            val textView = findViewById<TextView>(R.id.tvWeChatOfficial)
            copy(textView.text.toString())
        }
        findViewById<LinearLayout>(R.id.llWeChatGroup).setOnClickListener {
            val textView = findViewById<TextView>(R.id.tvWeChatGroup)
            copy(textView.text.toString())

        }
        findViewById<LinearLayout>(R.id.llQQCustomerService).setOnClickListener {
            val textView = findViewById<TextView>(R.id.tvQQCustomerService)
            copy(textView.text.toString())

        }
        findViewById<LinearLayout>(R.id.llOfficialWeibo).setOnClickListener {
            // Builds an explicit intent targeting WebViewActivity, then sets the url and title
            // parameters before starting it.
            val intent = Intent(this, WebViewActivity::class.java)
            putStringParam("url", "https://weibo.com/u/1000000000")
            putStringParam("title", "微博")
            startActivity(intent)
        }
    }
}
