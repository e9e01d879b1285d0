package app.model;

/** EventBus event: tab 0 (feed) reselected: scroll to top or refresh. */
public final class EmptyModelE {
}
