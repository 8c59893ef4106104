/*
 * Contract with a validity check and a lookup by URL string and ValueKey.
 */
package unnamed;

public interface Validatable {
    int indexOf(String urlString, ValueKey cacheValue);
    boolean isValid();
}
