/*
 * Holds one shared DefaultOptions instance, created once when the class loads.
 */
package unnamed;

public abstract class CodecErrorHolder {
    public static final DefaultOptions defaultInstance = new DefaultOptions();
}
