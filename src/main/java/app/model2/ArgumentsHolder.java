/*
 * Wraps a Bundle of arguments in a final field that the constructor sets and the getter returns.
 */
package app.model2;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class ArgumentsHolder {
    @NotNull
    public final Bundle getArguments() {
        return arguments;
    }

    @NotNull
    public final Bundle arguments;

    public ArgumentsHolder(@NotNull Bundle arguments) {
        super();
        this.arguments = arguments;
    }
}
