package app.model;

/** EventBus event: hide the Yin bottom bar. */
public final class EmptyModelB {
}
