package com.dorranix.yin.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorranix.currencypro.common.EditTextActivity;
import com.dorranix.yin.R;

import app.util.TextLimiter;

import java.util.HashMap;

public final class YinEditTextActivity extends EditTextActivity {
    public HashMap viewCache;

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_yin_edit_text);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        String text = this.getStringParam(EditTextActivity.Companion.getEXTRA_TEXT(), "");
        ((EditText)this.findCachedView(R.id.etDescription)).setText(text);
        TextLimiter.Builder builder = (new TextLimiter.Builder()).withLimit(30);
        builder = builder.withTextView((TextView)this.findCachedView(R.id.tvTextNumTips));
        builder = builder.withEditText((EditText)this.findCachedView(R.id.etDescription)).withNormalTextColor(ContextCompat.getColor(this, R.color.gray_999)).withAlertTextColor(ContextCompat.getColor(this, R.color.red_FE3A46));
        builder.build();
        this.setTitle(this.getStringParam(EditTextActivity.Companion.getEXTRA_TITLE(), "编辑"));
        this.setToolbarTitle(this.getTitle().toString());
        String hint = this.getStringParam(EditTextActivity.Companion.getEXTRA_HINT(), "这个人很懒");
        ((EditText)this.findCachedView(R.id.etDescription)).setHint(hint);
        this.setRightText1AndColor("完成", R.color.white);
    }

    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
