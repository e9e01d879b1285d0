/*
 * Class with no fields or methods; only its type carries meaning.
 */
package app.model2;

public final class PlaceholderModel {
}
