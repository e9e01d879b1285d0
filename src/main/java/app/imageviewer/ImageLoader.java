package app.imageviewer;

import android.content.Context;
import android.net.Uri;

import j.d.a.d_2;

/**
 * @description 图片加载接口
 */
public interface ImageLoader {
    /**
     * 加载图片 uri ，并回调 iLoaderCallBack 接口
     */
    void load(@d_2 Context context, @d_2 Uri uri, @d_2 LoaderCallback iLoaderCallBack);
}
