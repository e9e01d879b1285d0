/*
 * Declares what a selector entry supplies: an item object, a count, a title and a view.
 */
package app.bottomselector;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface SelectorItem {
    @NotNull
    Object getItem();

    int getCount();

    @NotNull
    String getTitle();

    @NotNull
    View getView();
}
