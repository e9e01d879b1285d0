/*
 * Final class with no members; an instance carries only its type.
 */
package app.model;

public final class Notice {
}
