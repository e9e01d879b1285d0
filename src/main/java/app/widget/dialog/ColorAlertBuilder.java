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
     * By default, positive buttons use the accent color and negative buttons use the neutral one.
     */
    public final int accentColor = Color.parseColor("#F37021");
    public final int neutralColor = Color.parseColor("#8A8C93");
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
        return (ColorAlertBuilder) super.a(spanned);
    }

    /**
     * 传入html格式的字符串，显示富文本
     */
    public ColorAlertBuilder setHtmlMessage(String html) {
        // A null message is set directly and not parsed as HTML.
        if (html == null) {
            return setSpannedMessage(null);
        }
        return (ColorAlertBuilder) super.a(Html.fromHtml(html));
    }


    /**
     * These overrides only narrow the return type so chaining keeps ColorAlertBuilder. Each cast
     * holds only while super returns this builder.
     */
    @Override
    public ColorAlertBuilder b(CharSequence message) {
        return (ColorAlertBuilder) super.b(message);
    }

    @Override
    public ColorAlertBuilder c(int title) {
        return (ColorAlertBuilder) super.c(title);
    }

    @Override
    public ColorAlertBuilder d(int title) {
        return (ColorAlertBuilder) super.d(title);
    }

    @Override
    public ColorAlertBuilder b(int messageId, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.b(messageId, listener);
    }

    @Override
    public ColorAlertBuilder c(CharSequence title, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.c(title, listener);
    }

    @Override
    public ColorAlertBuilder d(int title, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.d(title, listener);
    }

    @Override
    public ColorAlertBuilder a(CharSequence text, DialogInterface.OnClickListener listener) {
        return (ColorAlertBuilder) super.a(text, listener);
    }

    /**
     * Colors are applied to the dialog that super.c() returns.
     */
    @Override
    public AlertDialog c() {
        AlertDialog dialog = super.c();
        applyButtonColors(dialog);
        return dialog;
    }


    /**
     * A button the dialog does not have comes back null and is skipped.
     */
    private void applyButtonColors(AlertDialog dialog) {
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
