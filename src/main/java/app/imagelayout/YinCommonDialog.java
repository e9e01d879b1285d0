/*
 * Builds a dialog in code through a Builder. The setters record the texts, the button mode and a
 * confirm listener, and build lays out the title, the text and a right-aligned button row in a
 * vertical LinearLayout. setMessage and setPositiveText are aliases for setContent and
 * setConfirmText. Each build call makes a new dialog.
 */
package app.imagelayout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain alert of a title and a text, with a confirm button (and a cancel button unless single).
 */
public class YinCommonDialog extends Dialog {
    public YinCommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private boolean singleButton;
        /**
         * Default labels, used unless setConfirmText, setPositiveText or setNegativeText replace
         * them.
         */
        private String confirmText = "确定";
        private String negativeText = "取消";
        /**
         * Passed to setCancelable in build; it governs whether the back key can close the dialog.
         */
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setMessage(String message) {
            return setContent(message);
        }

        public Builder setPositiveText(String text) {
            return setConfirmText(text);
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Padding is in raw pixels while the size is in sp, so the spacing does not scale with the
         * text setting.
         */
        private TextView text(String s, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextSize(sp);
            tv.setTextColor(color);
            tv.setPadding(48, 24, 48, 24);
            return tv;
        }

        public YinCommonDialog build() {
            final YinCommonDialog dialog = new YinCommonDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // The title and content rows are always added; a null string leaves an empty row.
            root.addView(text(title, 18, Color.parseColor("#111111")));
            root.addView(text(content, 14, Color.parseColor("#666666")));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // singleButton is read at build time. The cancel button only dismisses, with no
            // callback.
            if (!singleButton) {
                TextView cancel = text(negativeText, 16, Color.parseColor("#999999"));
                cancel.setOnClickListener(v -> dialog.dismiss());
                buttons.addView(cancel);
            }
            TextView confirm = text(confirmText, 16, Color.parseColor("#FF6501"));
            // The listener field is read at click time, so a later setPositiveListener on the same
            // builder also changes dialogs already built. The dialog closes after the listener
            // runs, even when none is set.
            confirm.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            });
            buttons.addView(confirm);
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
