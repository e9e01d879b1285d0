/*
 * Shows the join-community screen with a translucent, dark-mode status bar. Three rows each copy
 * the current text of their own TextView to the clipboard through copy, which confirms with a
 * toast. The fourth row starts YinWebViewActivity instead of copying.
 */
package com.dorranix.yin.home.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import com.dorranix.yin.R
import com.dorranix.yin.common.YinWebViewActivity
import com.jaeger.library.StatusBarUtil

class YinJoinGroupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_yin_join_group)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        setToolbarTitle("加入社群")

        // The TextView is read at click time, so whatever text it holds then is what gets copied.
        findViewById<LinearLayout>(R.id.llWeChatOfficial).setOnClickListener {
            val tvWeChatOfficial = findViewById<TextView>(R.id.tvWeChatOfficial)
            copy(tvWeChatOfficial.text.toString())
        }

        findViewById<LinearLayout>(R.id.llWeChatGroup).setOnClickListener {
            val tvWeChatGroup = findViewById<TextView>(R.id.tvWeChatGroup)
            copy(tvWeChatGroup.text.toString())
        }

        findViewById<LinearLayout>(R.id.llQQCustomerService).setOnClickListener {
            val tvQQCustomerService = findViewById<TextView>(R.id.tvQQCustomerService)
            copy(tvQQCustomerService.text.toString())
        }

        findViewById<LinearLayout>(R.id.llOfficialWeibo).setOnClickListener {
            // Opens the in-app web view screen rather than copying text like the other rows.
            val intent = Intent(this, YinWebViewActivity::class.java)
            putStringParam("url", "https://weibo.com/u/0000000000")
            putStringParam("title", "微博")
            startActivity(intent)
        }
    }

    /**
     * Replaces the clipboard's primary clip with a plain-text clip labelled text, so any earlier
     * clip is overwritten.
     */
    private fun copy(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)

        showToast("复制成功")
    }
}
