/*
 * Final class declaring no members, so instances carry no state.
 */
package app.model;

public final class Pulse {
}
