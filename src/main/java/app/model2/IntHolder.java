/*
 * Immutable wrapper for one int, set once in the constructor.
 */
package app.model2;

public final class IntHolder {
    public final int getValue() {
        return value;
    }

    public final int value;

    public IntHolder(int value) {
        super();
        this.value = value;
    }
}
