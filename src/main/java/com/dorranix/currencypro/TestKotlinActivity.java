/*
 * Builds its single padded TextView in code, with no layout resource. It reads the base URL and
 * version name once in onCreate, so the text does not follow later changes.
 */
package com.dorranix.currencypro;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;

/** Debug page behind MineFragment's 5-tap gesture: shows the server address and app version. */
public class TestKotlinActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setPadding(40, 120, 40, 40);
        tv.setText("endPoint: " + BiQuanApp.getBaseUrl() + "\nversion: " + BiQuanApp.getVersionName());
        setContentView(tv);
    }
}
