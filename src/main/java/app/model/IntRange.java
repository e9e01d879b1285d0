/*
 * Immutable pair of start and end ints.
 */
package app.model;

public final class IntRange {
    public final int start;
    public final int end;

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    /**
     * Returns end, so it always equals getEnd.
     */
    public final int getType() {
        return this.end;
    }

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
