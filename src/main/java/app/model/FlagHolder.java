/*
 * Immutable holder for a single boolean flag, read through getEnabled.
 */
package app.model;

public final class FlagHolder {
    public final boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
