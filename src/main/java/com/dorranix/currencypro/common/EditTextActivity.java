/*
 * Lets the user edit a piece of text and returns it to the caller. initView fills the EditText
 * from the launching intent's text, title and hint extras, and a TextWatcher keeps a character
 * counter in step with the input. Tapping the right title-bar text returns the full text under
 * EXTRA_RESULT with RESULT_OK and finishes. The Companion forwards the extra keys, request code
 * and MAX_TEXT_LENGTH through static getters, while the counter itself uses the instance constant
 * MAX_LENGTH.
 */
package com.dorranix.currencypro.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.util.DensityUtil;

import com.dorranix.currencypro.main.R;

import com.jaeger.library.StatusBarUtil;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.HashMap;

public class EditTextActivity extends BaseActivity {
    /**
     * Gives callers getter access to the static extra keys, REQUEST_CODE and MAX_TEXT_LENGTH; each
     * getter reads the current static value.
     */
    public static final com.dorranix.currencypro.common.EditTextActivity.Companion Companion = new com.dorranix.currencypro.common.EditTextActivity.Companion();
    @org.jetbrains.annotations.NotNull()
    public static java.lang.String EXTRA_TITLE = "title";
    @org.jetbrains.annotations.NotNull()
    public static java.lang.String EXTRA_RESULT = "result";
    @org.jetbrains.annotations.NotNull()
    public static java.lang.String EXTRA_HINT = "hint";
    public static int MAX_TEXT_LENGTH = 35;
    @org.jetbrains.annotations.NotNull()
    public static java.lang.String EXTRA_TEXT = "text";
    public static final int REQUEST_CODE = 1001;
    /**
     * The limit shown by the counter; reaching it turns the counter red.
     */
    public final int MAX_LENGTH = 30;
    public java.util.HashMap _$_findViewCache;
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getExtraText() {
        return EXTRA_TEXT;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getExtraTitle() {
        return EXTRA_TITLE;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getExtraResult() {
        return EXTRA_RESULT;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getExtraHint() {
        return EXTRA_HINT;
    }
    
    public static final int getMaxTextLength() {
        return MAX_TEXT_LENGTH;
    }
    
    // Shows the length counter; it turns red and is capped at MAX_LENGTH once the limit is reached.
    private final void checkTextLength(java.lang.String text) {
        // The check uses >=, so exactly 30 characters already counts as at the limit and shows in
        // red.
        if (text.length() >= MAX_LENGTH) {
            ((TextView) _$_findCachedViewById(R.id.tvTextNumTips)).setTextColor(ContextCompat.getColor(this, R.color.red_FE3A46));
            // Only this local copy is cut, not the EditText: for 42 characters, the substring over
            // 0 until 30 keeps 30 characters and the counter reads 30/30.
            text = StringsKt.substring(text, RangesKt.until(0, MAX_LENGTH));
        } else {
            ((TextView) _$_findCachedViewById(R.id.tvTextNumTips)).setTextColor(ContextCompat.getColor(this, R.color.gray_999));
        }
        TextView tvTextNumTips = (TextView) _$_findCachedViewById(R.id.tvTextNumTips);
        // Below the limit the count is the plain length; for example, 12 characters gives 12/30 in
        // gray.
        tvTextNumTips.setText(text.length() + "/" + MAX_LENGTH);
    }
    
    public final int getMAX_LENGTH() {
        return MAX_LENGTH;
    }
    
    public void initView() {
        setContentView(R.layout.activity_edit_text);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Defaults to an empty string, so the first checkTextLength call shows 0/30 in gray.
        String text = getIntentString(EXTRA_TEXT, "");
        ((EditText) _$_findCachedViewById(R.id.etDescription)).setText(text);
        checkTextLength(text);
        // The title falls back to a fixed default when no title extra is given, and is read back
        // through getTitle for the title bar text.
        setTitle(getIntentString(EXTRA_TITLE, "\u7f16\u8f91"));
        setTitleText(getTitle().toString());
        ((EditText) _$_findCachedViewById(R.id.etDescription)).setHint(getIntentString(EXTRA_HINT, "\u8bf7\u8f93\u5165..."));
        // Sets the label of the right title-bar text; its tap handler is onRightText1Click.
        setRightText1("\u5b8c\u6210");
        ((EditText) _$_findCachedViewById(R.id.etDescription)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@org.jetbrains.annotations.Nullable() Editable editable) {
                // A null Editable counts as empty, and an empty field hides the counter instead of
                // showing 0/30.
                if ((editable != null ? editable.length() : 0) == 0) {
                    TextView tvTextNumTips = (TextView) EditTextActivity.this._$_findCachedViewById(R.id.tvTextNumTips);
                    tvTextNumTips.setVisibility(View.GONE);
                } else {
                    TextView tvTextNumTips = (TextView) EditTextActivity.this._$_findCachedViewById(R.id.tvTextNumTips);
                    tvTextNumTips.setVisibility(View.VISIBLE);
                    // editable is non-null here because a null one took the length-0 branch.
                    String changedText = editable.toString();
                    checkTextLength(changedText);
                }
            }

            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.Nullable() CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(@org.jetbrains.annotations.Nullable() CharSequence s, int start, int before, int count) {}
        });
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    
    @java.lang.Override()
    public void onPause() {
        super.onPause();
        DensityUtil.INSTANCE.hideSoftInput(this);
    }
    
    @java.lang.Override()
    public void onRightText1Click() {
        // Takes the full EditText contents, so text longer than MAX_LENGTH is returned
        // untruncated.
        String result = ((EditText) _$_findCachedViewById(R.id.etDescription)).getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RESULT, result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    public EditTextActivity() {
        super();
    }
    
    @java.lang.Override()
    public android.view.View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        HashMap findViewCache = this._$_findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }
    
    /**
     * Holds no state; every getter reads the outer class's static fields.
     */
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getEXTRA_TEXT() {
            return EditTextActivity.getExtraText();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getEXTRA_TITLE() {
            return EditTextActivity.getExtraTitle();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getEXTRA_RESULT() {
            return EditTextActivity.getExtraResult();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getEXTRA_HINT() {
            return EditTextActivity.getExtraHint();
        }
        
        public final int getRequestCode() {
            return REQUEST_CODE;
        }

        public final int getMAX_TEXT_LENGTH() {
            return EditTextActivity.getMaxTextLength();
        }
        
        public Companion() {
            super();
        }
    }
}
