package app.model;

/** EventBus event: tab 2 (messages) reselected: refresh the message list. */
public final class EmptyModelC {
}
