/*
 * An alert dialog builder whose dialogs paint the text of their negative and positive buttons in
 * chosen colors. Every overridden setter casts the parent's return value back to this type, so a
 * chain such as setTitle(...).setPositiveColor(...) still compiles. create() adds a show listener,
 * and that listener applies whatever colors the fields hold at the moment the dialog appears. A
 * message can also be passed as a Spanned or as an HTML string.
 */
package app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;

/**
 * @ClassName ColorAlertBuilder
 * @Description 警告框builder
 */
public class ColorAlertBuilder extends AlertDialog.Builder {
    /**
     * accentColor and neutralColor are the starting values of positiveColor and negativeColor.
     */
    public final int accentColor = Color.parseColor("#F37021");
    public final int neutralColor = Color.parseColor("#8A8C93");
    /**
     * These are read when the dialog is shown, not when create() runs, so a setter called between
     * create() and show() still takes effect.
     */
    public int positiveColor = accentColor;
    public int negativeColor = neutralColor;

    public ColorAlertBuilder(Context context) {
        super(context);
    }

    /**
     * 设置取消按钮文字颜色
     */
    public ColorAlertBuilder setNegativeColor(@ColorInt int negativeColor) {
        this.negativeColor = negativeColor;

        return this;
    }

    /**
     * 设置提交按钮文字颜色
     */
    public ColorAlertBuilder setPositiveColor(@ColorInt int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public ColorAlertBuilder setSpannedMessage(Spanned spanned) {
        // The cast works because AlertDialog.Builder setters return the same builder instance.
        return (ColorAlertBuilder) super.setMessage(spanned);
    }

    /**
     * 传入html格式的字符串，显示富文本
     */
    public ColorAlertBuilder setHtmlMessage(String html) {
        if (html == null) {
            // A null string skips Html.fromHtml and sets a null message.
            return setSpannedMessage(null);
        }
        // Markup becomes spans; for example "<b>Total</b>" shows the word Total in bold.
        return (ColorAlertBuilder) super.setMessage(Html.fromHtml(html));
    }


    @Override
    public ColorAlertBuilder setMessage(CharSequence message) {
        return (ColorAlertBuilder) super.setMessage(message);
    }

    @Override
    public ColorAlertBuilder setTitle(int title) {
        return (ColorAlertBuilder) super.setTitle(title);
    }

    @Override
    public ColorAlertBuilder setMessage(int title) {
        return (ColorAlertBuilder) super.setMessage(title);
    }

    @Override
    public ColorAlertBuilder setNegativeButton(int messageId, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.setNegativeButton(messageId, listener);
    }

    @Override
    public ColorAlertBuilder setNegativeButton(CharSequence title, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.setNegativeButton(title, listener);
    }

    @Override
    public ColorAlertBuilder setPositiveButton(int title, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.setPositiveButton(title, listener);
    }

    @Override
    public ColorAlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.setPositiveButton(text, listener);
    }

    @Override
    public ColorAlertBuilder setTitle(CharSequence title) {
        return (ColorAlertBuilder) super.setTitle(title);
    }

    @Override
    public ColorAlertBuilder setCancelable(boolean cancelable) {
        return (ColorAlertBuilder) super.setCancelable(cancelable);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // The buttons exist only once the dialog is shown.
        dialog.setOnShowListener(d -> applyButtonColors(dialog));
        return dialog;
    }


    private void applyButtonColors(AlertDialog dialog) {
        // getButton returns null for a button that was never configured, for example a dialog with
        // only a positive button, so each button is checked before it is colored.
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeBtn != null) {
            negativeBtn.setTextColor(negativeColor);
        }
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveBtn != null) {
            positiveBtn.setTextColor(positiveColor);
        }
    }
}
