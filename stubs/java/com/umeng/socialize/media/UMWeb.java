// Stand-in for UMeng's shared web page (the UMeng social SDK is not served).
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title, description;
    public UMImage thumb;

    public UMWeb(String url) { this.url = url; }

    public void setTitle(String title) { this.title = title; }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }

    public void setDescription(String description) { this.description = description; }
}
