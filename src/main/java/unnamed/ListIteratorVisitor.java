/*
 * Callback that receives a raw ListIterator, with the element type left unchecked.
 */
package unnamed;

import java.util.ListIterator;

public interface ListIteratorVisitor {
    void visit(ListIterator iterator);
}
