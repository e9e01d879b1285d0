package app.model;

/** EventBus event: tab 1 (currency) reselected: refresh the currency list. */
public final class EmptyModelA {
}
