/*
 * A dialog with a label, optional tips, one text field and confirm/cancel buttons, built from a
 * Builder. The constructor first sets the layout and then applyBuilder copies the builder's values
 * into the views and fields. Confirm hands ownerId, ownerIndex and the field's text to the
 * callback, then dismisses; cancel only dismisses.
 */
package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.currencypro.main.R;

/**
 * @ClassName PropertyEditDialog
 * @Description 属性编辑对话框
 */
public class PropertyEditDialog extends Dialog implements View.OnClickListener {
    public int ownerIndex, ownerId, extraCode;
    public TextView labelView;
    public TextView tipsView;
    public EditText propertyInput;
    public TextView confirmView;
    public TextView cancelView;
    public ResultCallback callback;

    public PropertyEditDialog(Builder builder) {
        super(builder.context);

        // This must run before applyBuilder, whose findViewById calls need the content view. A
        // custom layout must contain tvLabel, tvTips, etProperty, tvConfirm and tvCancel.
        this.setLayout(builder.layoutRes);

        this.applyBuilder(builder);
    }

    public void setLayout(int res) {
        // A layoutRes of 0, the Builder's value when it is never set, selects dialog_set_property.
        if (res == 0) {
            this.setContentView(R.layout.dialog_set_property);
        } else {
            this.setContentView(res);
        }


    }

    @Override
    public void onClick(View v) {

        int resId = v.getId();
        if (resId == R.id.tvConfirm) {
            String val = propertyInput.getText().toString();

            if (this.callback != null) {
                // The result array always holds exactly one element, the raw text, which may be
                // empty.
                String[] results = {val};
                // ownerId arrives as id and ownerIndex as which.
                this.callback.onResult(this.ownerId, this.ownerIndex, results);
            }

            this.dismiss();

        } else if (resId == R.id.tvCancel) {
            this.dismiss();
        }
    }


    public void applyBuilder(Builder builder) {
        this.ownerId = builder.ownerId;
        this.ownerIndex = builder.ownerIndex;

        labelView = findViewById(R.id.tvLabel);
        labelView.setText(builder.label);

        tipsView = findViewById(R.id.tvTips);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the tips view.
        if (TextUtils.isEmpty(builder.tips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(builder.tips);
        }

        propertyInput = findViewById(R.id.etProperty);
        propertyInput.setHint(builder.hint);
        propertyInput.setText(builder.value);

        confirmView = findViewById(R.id.tvConfirm);
        cancelView = findViewById(R.id.tvCancel);

        // A maxLength of 0 or less means no limit; for example, 20 caps typing at 20 characters.
        // The filter replaces any filters set in the layout. It is added after setText, so a
        // preset value longer than the limit is kept whole.
        if (builder.maxLength > 0) {
            propertyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
        }

        this.callback = builder.callback;

        //绑定事件
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Collects the dialog settings. context is required; ints left unset stay 0, which means the
     * default layout, no length limit and 0 for both ownerId and ownerIndex.
     */
    public static class Builder {
        public String label, hint;
        public String value;
        public String tips;
        public Context context;
        public int layoutRes;
        public int ownerId, ownerIndex, maxLength;
        public ResultCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setOwnerIndex(int ownerIndex) {
            this.ownerIndex = ownerIndex;
            return this;
        }

        public Builder setOwnerId(int ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setMaxLength(int length) {
            this.maxLength = length;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public PropertyEditDialog build() {
            return new PropertyEditDialog(this);
        }
    }

    public interface ResultCallback {
        void onResult(int id, int which, String[] params);
    }
}
