package app.model;

/**
 * Neither bound is checked, so start may be greater than end.
 */
public final class IntRange {
    public final int start;
    public final int end;

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    // As the message-read event: start is the message id, end its type.
    public final int getMessageId() {
        return this.start;
    }

    public final int getType() {
        return this.end;
    }

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
