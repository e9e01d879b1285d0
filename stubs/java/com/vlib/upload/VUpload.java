// Stand-in for the maker's com.vlib.upload.VUpload (not in the tree, not served). Only the builder
// is called; the upload itself goes through the app's own "upload" request (Api /tool/upload).
package com.vlib.upload;

public class VUpload {
    public static class Builder {
        public VUpload build() {
            return new VUpload();
        }
    }
}
