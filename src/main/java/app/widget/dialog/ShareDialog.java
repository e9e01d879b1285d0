/*
 * A bottom-sheet DialogFragment whose settings all come from a ShareParamsBuilder attached by
 * build(). onCreateView wires the channel rows to share() and the copy row to copyLink(), and
 * onStart pins the window to the bottom at full width. share() picks an image or link share
 * through ShareHelper, reports the channel to the listener and dismisses. copyLink() also
 * dismisses, so every action closes the sheet.
 */
package app.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.share.ShareHelper;
import app.base.BaseDialogFragment;
import com.dorranix.currencypro.main.R;

/**
 * Share sheet: WeChat, Moments or Weibo through ShareHelper (UMeng), a link or an image. The
 * caller's ShareChannelListener hears the chosen channel (the callers report the share to the
 * backend there).
 */
public class ShareDialog extends BaseDialogFragment {

    public enum ShareChannel {
        WEIXIN(1), WEIXIN_CIRCLE(2), SINA(3);

        private final int value;

        ShareChannel(int value) { this.value = value; }

        /**
         * Each channel has a fixed number (1, 2 or 3) that, unlike ordinal(), does not change if
         * the constants are reordered.
         */
        public int getValue() { return value; }
    }

    public enum ShareType { LINK, IMAGE }

    public interface ShareChannelListener {
        void onShareChannel(@NonNull ShareChannel channel);
    }

    public static class ShareParamsBuilder {
        String shareUrl, title, imageUrl, description, articleId, tag;
        Bitmap image;
        ShareChannelListener listener;
        ShareType shareType = ShareType.LINK;
        boolean enableWatermark, preview, showCopyLink;

        public ShareParamsBuilder setShareUrl(String shareUrl) { this.shareUrl = shareUrl; return this; }

        public ShareParamsBuilder setTitle(String title) { this.title = title; return this; }

        public ShareParamsBuilder setImageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }

        public ShareParamsBuilder setDescription(String description) { this.description = description; return this; }

        public ShareParamsBuilder setShareListener(ShareChannelListener listener) { this.listener = listener; return this; }

        public ShareParamsBuilder setImage(Bitmap image) { this.image = image; return this; }

        /**
         * Passing false does not reset the type to LINK; it keeps the current type. So
         * setShareType(IMAGE) followed by setImageShare(false) still shares an image.
         */
        public ShareParamsBuilder setImageShare(boolean imageShare) { return setShareType(imageShare ? ShareType.IMAGE : shareType); }

        public ShareParamsBuilder setShareType(ShareType shareType) { this.shareType = shareType; return this; }

        public ShareParamsBuilder setEnableWatermark(boolean enableWatermark) { this.enableWatermark = enableWatermark; return this; }

        public ShareParamsBuilder setPreview(boolean preview) { this.preview = preview; return this; }

        public ShareParamsBuilder setArticleId(String articleId) { this.articleId = articleId; return this; }

        public ShareParamsBuilder setTag(String tag) { this.tag = tag; return this; }

        public ShareParamsBuilder setShowCopyLink(boolean showCopyLink) { this.showCopyLink = showCopyLink; return this; }

        public ShareDialog build() { return build(new ShareDialog()); }

        /** Gives these settings to a dialog of a subclass. */
        public <D extends ShareDialog> D build(D dialog) {
            // The builder itself is attached, not copied, so setters called on it after build()
            // still change what the dialog shows and shares.
            dialog.params = this;
            return dialog;
        }
    }

    /**
     * A dialog created without build() keeps these defaults: link type, no listener, no copy row
     * and every text null.
     */
    ShareParamsBuilder params = new ShareParamsBuilder();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ImageView preview = view.findViewById(R.id.ivPreview);
        // The preview appears only when both the flag and a bitmap are set; otherwise the
        // ImageView keeps whatever visibility the layout gives it.
        if (params.preview && params.image != null) {
            preview.setImageBitmap(params.image);
            preview.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvWeixin).setOnClickListener(v -> share(ShareChannel.WEIXIN));
        view.findViewById(R.id.tvWeixinCircle).setOnClickListener(v -> share(ShareChannel.WEIXIN_CIRCLE));
        view.findViewById(R.id.tvSina).setOnClickListener(v -> share(ShareChannel.SINA));
        View copy = view.findViewById(R.id.tvCopyLink);
        copy.setVisibility(params.showCopyLink ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(v -> copyLink());
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up here because the dialog exists by onStart. getDialog() is null when
        // the fragment is shown embedded rather than as a dialog, and the check skips that case.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shares to one channel, tells the caller's listener, and closes. */
    public void share(ShareChannel channel) {
        // requireActivity throws if the fragment is detached, so share() must run while the sheet
        // is attached.
        Activity a = requireActivity();
        ShareParamsBuilder p = params;
        // An image share needs the IMAGE type, a bitmap, and the WEIXIN or WEIXIN_CIRCLE channel.
        // IMAGE with SINA, or IMAGE without a bitmap, falls through to the link branches and
        // shares imageUrl, title, description and shareUrl instead.
        if (p.shareType == ShareType.IMAGE && p.image != null && channel != ShareChannel.SINA) {
            // The watermark is drawn on a copy, so the caller's bitmap is left unchanged.
            Bitmap image = p.enableWatermark ? watermark(p.image) : p.image;
            if (channel == ShareChannel.WEIXIN) ShareHelper.shareWeixinBitmap(a, image);
            else ShareHelper.shareWeixinCircleBitmap(a, image);
        } else if (channel == ShareChannel.WEIXIN) {
            ShareHelper.shareWeixinUrl(a, p.imageUrl, p.title, p.description, p.shareUrl);
        } else if (channel == ShareChannel.WEIXIN_CIRCLE) {
            ShareHelper.shareWeixinCircleUrl(a, p.imageUrl, p.title, p.description, p.shareUrl);
        } else {
            ShareHelper.shareSinaWeibo(a, p.imageUrl, p.title, p.description, p.shareUrl);
        }
        // The listener hears the channel after the share call has returned and before the sheet
        // closes.
        if (p.listener != null) p.listener.onShareChannel(channel);
        dismiss();
    }

    void copyLink() {
        ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null shareUrl copies an empty string rather than failing.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("link", params.shareUrl == null ? "" : params.shareUrl));
        Toast.makeText(requireContext(), "链接已复制", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /** A copy of the image with the app name in its lower right corner. */
    Bitmap watermark(Bitmap source) {
        // A Canvas can only draw on a mutable bitmap, hence the mutable ARGB_8888 copy.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text is white at alpha 160 out of 255, so the image shows through it.
        paint.setColor(Color.argb(160, 255, 255, 255));
        // The text size is a twentieth of the width with a 12 px floor: a 1080 px wide image gives
        // 54, and a 200 px wide image gives 12 instead of 10.
        paint.setTextSize(Math.max(12f, out.getWidth() / 20f));
        paint.setTextAlign(Paint.Align.RIGHT);
        // With right alignment, x marks the text's right end, 8 px in from the right edge, and the
        // baseline sits 8 px above the bottom.
        new Canvas(out).drawText(getString(R.string.app_name), out.getWidth() - 8f, out.getHeight() - 8f, paint);
        return out;
    }
}
