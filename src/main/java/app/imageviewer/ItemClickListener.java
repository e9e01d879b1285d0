package app.imageviewer;

import android.view.View;

import j.d.a.d_2;

/**
 * @description 图片查看器图片点击事件
 */
public interface ItemClickListener {

    /**
     * Gets the tapped view, either the page image or its frame.
     */
    void onClick(@d_2 View view);
}
