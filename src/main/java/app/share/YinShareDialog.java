/*
 * Builds a ShareDialog subclass with the copy-link row switched on from the start. Each setter
 * writes one field of a shared ShareParamsBuilder, and build() attaches that builder to a new
 * YinShareDialog.
 */
package app.share;

import app.widget.dialog.ShareDialog;

/** The 瘾 share sheet: ShareDialog with a copy-link button, built under the 瘾 setter names. */
public class YinShareDialog extends ShareDialog {

    public static class Builder {
        private final ShareParamsBuilder params = new ShareParamsBuilder().setShowCopyLink(true);

        public Builder setShareUrl(String url) { params.setShareUrl(url); return this; }

        /**
         * Content is stored as the title and setInfo stores the description; both reach the link
         * shares.
         */
        public Builder setContent(String content) { params.setTitle(content); return this; }

        public Builder setImage(String imageUrl) { params.setImageUrl(imageUrl); return this; }

        public Builder setInfo(String info) { params.setDescription(info); return this; }

        public Builder setShareChannelListener(ShareChannelListener listener) { params.setShareListener(listener); return this; }

        public Builder setShowCopyLink(boolean show) { params.setShowCopyLink(show); return this; }

        public Builder setShareType(ShareType type) { params.setShareType(type); return this; }

        public YinShareDialog build() {
            return params.build(new YinShareDialog());
        }
    }
}
