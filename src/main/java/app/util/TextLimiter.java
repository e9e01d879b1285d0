/*
 * Shows a live character count such as "7/20" for an EditText in a separate TextView, and switches
 * it to an alert color once the count reaches the limit. The constructor checks the limit and the
 * colors, then attaches a LimitAction to the EditText through ExtensionsKt.afterTextChanged, so
 * every edit reruns the count. Builder collects the five settings in any order, and build hands
 * them to that constructor, which does the checks.
 */
package app.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextLimiter {

    /**
     * A new limit applies from the next edit on and is not checked against 0.
     */
    public final void setLimit(int limit) {
        this.limit = limit;
    }

    @NotNull
    public final EditText getEditText() {
        return this.editText;
    }

    public final int normalTextColor;
    public final int alertTextColor;
    /**
     * Only limit can change after construction; the views and colors are fixed.
     */
    public int limit;
    @NotNull
    public final TextView textView;
    @NotNull
    public final EditText editText;

    public final int getNormalTextColor() {
        return this.normalTextColor;
    }

    public final int getLimit() {
        return this.limit;
    }

    @NotNull
    public final TextView getTextView() {
        return this.textView;
    }

    public final int getAlertTextColor() {
        return this.alertTextColor;
    }

    public TextLimiter(int limit, @NotNull TextView textView, @NotNull EditText editText, int normalTextColor, int alertTextColor) {
        super();
        this.limit = limit;
        this.textView = textView;
        this.editText = editText;
        this.normalTextColor = normalTextColor;
        this.alertTextColor = alertTextColor;
        // The checks run after all fields are set. The watcher is attached only when the limit is
        // positive and both colors are non-zero, so 0 cannot be used as a color.
        if (this.limit <= 0) {
            throw new IllegalArgumentException("limit must be > 0");
        } else if (this.normalTextColor != 0 && this.alertTextColor != 0) {
            // 加入当文本改变时的监听
            ExtensionsKt.afterTextChanged(this.editText, (Function1<String, Unit>) (new LimitAction()));
        } else {
            throw new IllegalArgumentException("color must be set");
        }
    }


    // LimitAction的回调事件
    final class LimitAction extends Lambda implements Function1 {

        /**
         * Called with the full text after each edit; it decides the counter's visibility, color
         * and shown count.
         */
        public void update(String t) {
            Intrinsics.checkNotNullParameter(t, "it");
            // Empty text hides the counter rather than showing 0/limit.
            if (t.length() == 0) {
                TextLimiter.this.getTextView().setVisibility(View.GONE);
            } else {
                TextLimiter.this.getTextView().setVisibility(View.VISIBLE);
                // length >= limit的时候颜色样式会被修改
                if (t.length() >= TextLimiter.this.getLimit()) {
                    TextLimiter.this.getTextView().setTextColor(TextLimiter.this.getAlertTextColor());
                    // Truncation only caps the shown count; the EditText keeps its full text. With
                    // a limit of 10, 9 chars show "9/10" in the normal color, while 10 or 12 chars
                    // both show "10/10" in the alert color.
                    t = StringsKt.substring(t, RangesKt.until(0, TextLimiter.this.getLimit()));
                } else {
                    TextLimiter.this.getTextView().setTextColor(TextLimiter.this.getNormalTextColor());
                }

                TextLimiter.this.getTextView().setText((t.length()) + "/" + TextLimiter.this.getLimit());
            }
        }

        @Override
        public Object invoke(Object t) {
            // Casts the single argument to String, runs update and returns Unit.
            update((String) t);
            return Unit.INSTANCE;
        }


        LimitAction() {
            // super(1) gives the Lambda an arity of one argument.
            super(1);
        }
    }

    // 构建者模式
    public static final class Builder {
        public int limit;
        @Nullable
        public TextView textView;
        @Nullable
        public EditText editText;
        public int normalTextColor;
        public int alertTextColor;

        public Builder() {
            // Mask 31 sets all five bits, so every setting starts at its default: limit 0, no
            // views and both colors 0.
            this(0, (TextView) null, (EditText) null, 0, 0, 31, (DefaultConstructorMarker) null);
        }

        public Builder(int limit, @Nullable TextView textView, @Nullable EditText editText, int normalTextColor, int alertTextColor) {
            this.limit = limit;
            this.textView = textView;
            this.editText = editText;
            this.normalTextColor = normalTextColor;
            this.alertTextColor = alertTextColor;
        }

        // mask 中置位的参数使用默认值
        public Builder(int limit, TextView textView, EditText editText, int normalTextColor, int alertTextColor, int mask, DefaultConstructorMarker marker) {
            // Bits 1, 2, 4, 8 and 0x10 select limit, textView, editText, normalTextColor and
            // alertTextColor in that order. For example, mask 6 nulls both views but keeps the
            // limit and the colors.
            this((mask & 1) != 0 ? 0 : limit, (mask & 2) != 0 ? null : textView, (mask & 4) != 0 ? null : editText,
                    (mask & 8) != 0 ? 0 : normalTextColor, (mask & 0x10) != 0 ? 0 : alertTextColor);
        }

        public int getLimit() {
            return this.limit;
        }

        @Nullable
        public TextView getTextView() {
            return this.textView;
        }

        public void setTextView(@Nullable TextView textView) {
            this.textView = textView;
        }

        @Nullable
        public EditText readEditText() {
            return this.editText;
        }

        public void setEditText(@Nullable EditText editText) {
            this.editText = editText;
        }

        public int readNormalTextColor() {
            return this.normalTextColor;
        }

        public void setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
        }

        public int readAlertTextColor() {
            return this.alertTextColor;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setAlertTextColor(int alertTextColor) {
            this.alertTextColor = alertTextColor;
        }

        // 以下方法是构建者模式独有的
        @NotNull
        public final Builder withEditText(@NotNull EditText editText) {
            // Fails at once on a null view rather than later at build.
            Intrinsics.checkNotNullParameter(editText, "editText");
            this.editText = editText;
            return this;
        }

        @NotNull
        public final Builder withNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        @NotNull
        public final Builder withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        @NotNull
        public final Builder withTextView(@NotNull TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "textView");
            this.textView = textView;
            return this;
        }

        @NotNull
        public final Builder withAlertTextColor(int alertTextColor) {
            this.alertTextColor = alertTextColor;
            return this;
        }

        @NotNull
        public final TextLimiter build() {
            // textView and editText must be set or throwNpe throws. The constructor then rejects a
            // limit of 0 or less and colors of 0, so a default Builder needs all five settings
            // before build.
            int limit = this.limit;
            TextView textView = this.textView;
            if (textView == null) {
                Intrinsics.throwNpe();
            }

            EditText editText = this.editText;
            if (editText == null) {
                Intrinsics.throwNpe();
            }

            return new TextLimiter(limit, textView, editText, this.normalTextColor, this.alertTextColor);
        }

        /**
         * component1 to component5 return the five fields in constructor order.
         */
        public final int component1() {
            return this.limit;
        }

        @Nullable
        public final TextView component2() {
            return this.textView;
        }

        @Nullable
        public final EditText component3() {
            return this.editText;
        }

        public final int component4() {
            return this.normalTextColor;
        }

        public final int component5() {
            return this.alertTextColor;
        }

        @NotNull
        public final Builder copy(int limit, @Nullable TextView textView, @Nullable EditText editText, int normalTextColor, int alertTextColor) {
            // Returns a new Builder and leaves this one unchanged.
            return new Builder(limit, textView, editText, normalTextColor, alertTextColor);
        }

        // mask 中置位的参数沿用 builder 当前的值
        @NotNull
        public static Builder copy$default(Builder builder, int limit, TextView textView, EditText editText, int normalTextColor, int alertTextColor, int mask, Object marker) {
            // For example, mask 1 keeps this builder's limit and takes the other four values from
            // the arguments.
            return builder.copy((mask & 1) != 0 ? builder.limit : limit, (mask & 2) != 0 ? builder.textView : textView,
                    (mask & 4) != 0 ? builder.editText : editText, (mask & 8) != 0 ? builder.normalTextColor : normalTextColor,
                    (mask & 0x10) != 0 ? builder.alertTextColor : alertTextColor);
        }

        // 是否相等
        @Override
        public boolean equals(@Nullable Object obj) {
            // Equal when it is the same object, or a Builder with equal limit and colors whose
            // views match by Intrinsics.areEqual, which treats two nulls as equal.
            if (this != obj && (!(obj instanceof Builder) ||
                    limit != ((Builder) obj).limit ||
                    !Intrinsics.areEqual(textView, ((Builder) obj).textView) ||
                    !Intrinsics.areEqual(editText, ((Builder) obj).editText) ||
                    normalTextColor != ((Builder) obj).normalTextColor ||
                    alertTextColor != ((Builder) obj).alertTextColor)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields with factor 31 in constructor order, counting null views as 0.
            // Limit 2, no views and both colors 1 give 62, 62, 1922, 59583 and then 1847074.
            int result = limit * 31;
            result = result + (this.textView != null ? this.textView.hashCode() : 0);

            result = result * 31 + (this.editText != null ? this.editText.hashCode() : 0);
            result = result * 31 + normalTextColor;
            result = result * 31 + alertTextColor;

            return result;
        }

        @Override
        @NotNull
        public String toString() {
            return "Builder(limit=" + this.limit + ", textView=" + this.textView + ", editText=" + this.editText + ", normalTextColor=" + this.normalTextColor + ", alertTextColor=" + this.alertTextColor + ")";
        }
    }


}
