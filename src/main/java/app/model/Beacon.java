/*
 * Final class with no fields or methods; its instances carry only their type.
 */
package app.model;

public final class Beacon {
}
