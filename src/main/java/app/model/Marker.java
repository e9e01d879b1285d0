/*
 * Empty final class; instances hold no data beyond their type.
 */
package app.model;

public final class Marker {
}
