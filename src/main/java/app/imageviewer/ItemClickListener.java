/*
 * Receives the tapped view, either a page frame or its image.
 */
package app.imageviewer;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * @description 图片查看器图片点击事件
 */
public interface ItemClickListener {

    void onClick(@NotNull View view);
}
