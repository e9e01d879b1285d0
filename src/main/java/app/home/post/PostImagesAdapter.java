/*
 * Holds the picked image paths and builds one cell per path. Each cell is a centre-cropped
 * thumbnail loaded with Glide plus a corner badge whose tap reports the cell's position to the
 * ItemListener, which decides the removal. setImages replaces the list and refreshes. add and
 * clear change the list without refreshing, so the caller redraws after them.
 */
package app.home.post;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.banner.adapter.BannerAdapter;
import app.base.BaseActivity;

/**
 * Grid cells of the images picked for a post: a thumbnail each, with a badge that removes it.
 */
public class PostImagesAdapter extends BannerAdapter {
    public interface ItemListener {
        void onRemove(int position);
    }

    private final BaseActivity activity;
    /**
     * Owned here; getImages returns this same list, not a copy.
     */
    private final List<String> images = new ArrayList<>();
    private ItemListener itemListener;

    public PostImagesAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setImages(List<String> list) {
        images.clear();
        // A null list leaves the adapter empty.
        if (list != null) images.addAll(list);
        refresh();
    }

    public List<String> getImages() {
        return images;
    }

    public int getImageCount() {
        return images.size();
    }

    public void add(String path) {
        images.add(path);
    }

    public void clear() {
        images.clear();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public View loadImageView(final int position) {
        FrameLayout cell = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(images.get(position)).into(image);
        // -1 is MATCH_PARENT, so the thumbnail fills the whole cell under the badge.
        cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView remove = new TextView(activity);
        remove.setText("×");
        remove.setTextColor(Color.WHITE);
        remove.setBackgroundColor(0x99000000);
        remove.setGravity(Gravity.CENTER);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this cell was built; the listener does the
                // removing.
                if (itemListener != null) itemListener.onRemove(position);
            }
        });
        // 20 dp converted to pixels, for example 60 px at density 3.0.
        int size = (int) (20 * activity.getResources().getDisplayMetrics().density);
        cell.addView(remove, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return cell;
    }
}
