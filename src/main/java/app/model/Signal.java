/*
 * Empty final class; its instances hold no fields or behaviour.
 */
package app.model;

public final class Signal {
}
