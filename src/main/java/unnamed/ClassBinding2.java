/*
 * Pairs a Class with the ClassHandler bound to it; both are fixed at construction.
 */
package unnamed;

public final class ClassBinding2 {
    public final Class type;
    public final ClassHandler handler;

    public ClassBinding2(Class cls, ClassHandler classHandler) {
        this.type = cls;
        this.handler = classHandler;
    }
}
