/*
 * Builds one styled string from plain and clickable pieces, then puts it into a TextView.
 * setTextView binds the view and clears the buffer, so it must come before any append. Each append
 * adds its text to the shared SpannableStringBuilder and covers just that new piece with a
 * ClickableSpan. apply installs LinkMovementMethod and sets the text. The spans read the textView
 * field only when drawn, so a view bound after the spans were made still gets its highlight
 * cleared.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class ClickableTextBuilder {

    /**
     * Read by each span at draw time, and required by apply; it stays null until setTextView is
     * called.
     */
    public TextView textView;
    /**
     * Shared buffer that every append call writes into; getText hands out this same object, not a
     * snapshot.
     */
    public SpannableStringBuilder text = new SpannableStringBuilder();


    public ClickableTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        text.clear();
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public ClickableTextBuilder appendLink(String text, final int color, final View.OnClickListener clickListener) {
        this.text.append(text);
        // The span covers the last text.length() characters. After "Read " (5 chars), appending
        // "terms" (5) gives length 10, so the span runs from 5 to 10.
        this.text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d(">>>>", ">>>>");
                if(clickListener != null){
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                // A color of 0 keeps the paint's own color instead of forcing black or
                // transparent.
                if (color != 0) {
                    ds.setColor(color);
                }
                // bgColor 0 and no underline make the link look like plain colored text. A
                // transparent highlight on the bound view hides the press highlight.
                ds.bgColor = 0;
                ds.setUnderlineText(false);

                if (null != ClickableTextBuilder.this.textView) {
                    ClickableTextBuilder.this.textView.setHighlightColor(Color.TRANSPARENT);
                }
            }
        }, this.text.length() - text.length(), this.text.length(), 0);
        return this;
    }

    public ClickableTextBuilder appendLinkWithSize(String text, final int color, final int textSize, final View.OnClickListener clickListener) {
        // A null piece is skipped and the builder is returned unchanged.
        if (null == text) return this;

        this.text.append(text);
        this.text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(clickListener != null){
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                if (color != 0) {
                    ds.setColor(color);
                }
                // The size is only overridden when it is positive; TextPaint sizes are in pixels.
                if (textSize > 0) {
                    ds.setTextSize(textSize);
                }
                ds.bgColor = 0;
                ds.setUnderlineText(false);
                if (null != ClickableTextBuilder.this.textView) {
                    ClickableTextBuilder.this.textView.setHighlightColor(Color.TRANSPARENT);
                }
            }
        }, this.text.length() - text.length(), this.text.length(), 0);
        return this;
    }

    public void apply() {
        if (textView == null) {
            throw new NullPointerException("text view is null");
        }
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // onClick would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }
}
