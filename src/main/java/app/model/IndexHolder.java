/*
 * Immutable holder for a single int index, read through getIndex.
 */
package app.model;

public final class IndexHolder {
    public final int index;

    public final int getIndex() {
        return this.index;
    }

    public IndexHolder(int index) {
        this.index = index;
    }
}
