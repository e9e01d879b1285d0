package com.dorranix.yin.home.mine;

import com.dorranix.currencypro.base.WebViewActivity;

/**
 * The 瘾 mine pages (the mana home): the web page of the extras url, title and hideTitleBar, with
 * the app links of WebViewActivity.
 */
public class MineWebViewActivity extends WebViewActivity {
}
