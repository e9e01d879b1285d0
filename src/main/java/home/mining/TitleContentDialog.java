/*
 * Shows a dialog with a title, HTML content and a dismiss button, built either directly or through
 * Builder. The constructor inflates dialog_title_content and wires tvKnown to dismiss. It writes
 * the title and content into their views only when they are non-null and not blank, so blank
 * values leave the layout's own text. Content goes through Html.fromHtml, and its view gets a
 * scrolling movement method so long text scrolls inside the dialog. Builder holds the three
 * arguments with chainable setters, and build() passes them to the constructor.
 */
package home.mining;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorranix.currencypro.main.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TitleContentDialog extends Dialog {
    /**
     * Stored as given, including null or blank; what is shown may differ, since blank values are
     * never written to the view.
     */
    @Nullable
    public final String title;
    @Nullable
    public final String content;

    /**
     * Calls with a String pick this overload over Dialog.setTitle(CharSequence), so they set the
     * tvTitle view rather than the window title. It needs the layout already set, since the view
     * is looked up in it.
     */
    public final void setTitle(@NotNull String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView tvTitle = (TextView)this.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
        tvTitle.setText(title);
    }

    /**
     * Content is parsed as HTML before display, so tags in it are rendered rather than shown; the
     * content field keeps the raw string.
     */
    public final void setContent(@NotNull String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView tvTitle = (TextView)this.findViewById(R.id.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
        tvTitle.setText(Html.fromHtml(content));
    }

    @Nullable
    public final String getContent() {
        return this.content;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public TitleContentDialog(@NotNull Context context, @Nullable String title, @Nullable String content) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.title = title;
        this.content = content;
        // The layout must be set before any findViewById below, since they all look in it.
        this.setContentView(R.layout.dialog_title_content);
        this.findViewById(R.id.tvKnown).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                TitleContentDialog.this.dismiss();
            }
        });
        String text = this.title;
        if(text != null && !StringsKt.isBlank(text)) {
            this.setTitle(this.title);
        }

        text = this.content;
        if(text != null && !StringsKt.isBlank(text)) {
            this.setContent(this.content);
        }

        // Set whether or not content was given, so the content view scrolls either way.
        TextView tvTitle = (TextView)this.findViewById(R.id.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
        tvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Mutable holder with data-class style members (componentN, copy, equals, hashCode) over
     * context, title and content; all may be null until build().
     */
    public static final class Builder {
        @Nullable
        public Context context;
        @Nullable
        public String title;
        @Nullable
        public String content;

        @NotNull
        public final TitleContentDialog.Builder context(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
            return this;
        }

        @NotNull
        public final TitleContentDialog.Builder title(@NotNull String title) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.title = title;
            return this;
        }

        @NotNull
        public final TitleContentDialog.Builder content(@NotNull String content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
            return this;
        }

        /**
         * A null context makes build() throw a NullPointerException; title and content may stay
         * null.
         */
        @NotNull
        public final TitleContentDialog build() {
            Context context = this.context;
            if(context == null) {
                Intrinsics.throwNpe();
            }

            String title = this.title;
            String content = this.content;
            return new TitleContentDialog(context, title, content);
        }

        @Nullable
        public final String getContent() {
            return this.content;
        }

        @Nullable
        public final Context getContext() {
            return this.context;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        public final void setContext(@Nullable Context context) {
            this.context = context;
        }

        public final void setTitle(@Nullable String title) {
            this.title = title;
        }

        public final void setContent(@Nullable String content) {
            this.content = content;
        }

        /**
         * Any argument may be null; nothing is checked until build().
         */
        public Builder(@Nullable Context context, @Nullable String title, @Nullable String content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }

        // defaults every argument whose bit is set in mask to null
        public Builder(Context context, String title, String content, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : context, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : content);
        }

        public Builder() {
            // Mask 7 sets bits 1, 2 and 4, so all three arguments become null.
            this(null, null, null, 7, null);
        }

        @Nullable
        public final Context component1() {
            return this.context;
        }

        @Nullable
        public final String component2() {
            return this.title;
        }

        @Nullable
        public final String component3() {
            return this.content;
        }

        /**
         * Returns a new Builder and leaves the receiver unchanged.
         */
        @NotNull
        public final TitleContentDialog.Builder copy(@Nullable Context context, @Nullable String title, @Nullable String content) {
            return new TitleContentDialog.Builder(context, title, content);
        }

        // keeps the builder's own value for every argument whose bit is set in mask
        public static TitleContentDialog.Builder copy$default(TitleContentDialog.Builder builder, Context context, String title, String content, int mask, Object unused) {
            // For example, mask 2 keeps the builder's title and takes context and content from the
            // arguments.
            if((mask & 1) != 0) {
                context = builder.context;
            }

            if((mask & 2) != 0) {
                title = builder.title;
            }

            if((mask & 4) != 0) {
                content = builder.content;
            }

            return builder.copy(context, title, content);
        }

        @Override
        @NotNull
        public String toString() {
            return "Builder(context=" + this.context + ", title=" + this.title + ", content=" + this.content + ")";
        }

        @Override
        public int hashCode() {
            // Combines as 31*(31*h(context)+h(title))+h(content), with null hashing to 0, so a
            // builder with all fields null hashes to 0. It agrees with equals, which compares the
            // same three fields.
            Context context = this.context;
            int result = (context != null?context.hashCode():0) * 31;
            String text = this.title;
            int combined = (text != null?text.hashCode():0) + result;
            combined *= 31;
            text = this.content;
            return combined + (text != null?text.hashCode():0);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same reference is equal; any object that is not a Builder, including null, is
            // not.
            if(this != other) {
                if(other instanceof TitleContentDialog.Builder) {
                    TitleContentDialog.Builder builder = (TitleContentDialog.Builder)other;
                    if(!Intrinsics.areEqual(this.context, builder.context) || !Intrinsics.areEqual(this.title, builder.title) || !Intrinsics.areEqual(this.content, builder.content)) {
                        return false;
                    }
                }else {
                    return false;
                }
            }

            return true;
        }
    }
}
