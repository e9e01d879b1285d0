package app.imageviewer;

import android.content.Context;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * @description 图片加载接口
 */
public interface ImageLoader {
    /**
     * 加载图片 uri ，并回调 iLoaderCallBack 接口
     */
    void load(@NotNull Context context, @NotNull Uri uri, @NotNull LoaderCallback iLoaderCallBack);
}
