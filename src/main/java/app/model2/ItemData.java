/*
 * Immutable record of an id, an order, a count and a text. Every field is final and set only by
 * the constructor, and each getter returns its field unchanged.
 */
package app.model2;

import org.jetbrains.annotations.NotNull;

public final class ItemData {
    @NotNull
    public final String id;

    public final int getOrder() {
        return order;
    }

    public final int getCount() {
        return count;
    }

    public ItemData(@NotNull String id, int order, int count, @NotNull String text) {
        this.id = id;
        this.order = order;
        this.count = count;
        this.text = text;
    }

    @NotNull
    public final String getId() {
        return id;
    }

    public final int order;

    @NotNull
    public final String getText() {
        return text;
    }

    public final int count;

    @NotNull
    public final String text;
}
