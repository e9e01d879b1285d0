package app.model;

/** EventBus event: refresh the mining detail. */
public final class EmptyModelD {
}
