/*
 * Wraps a SortedMap together with a KeyedCollection owner and passes key-order queries straight to
 * the wrapped map. headMap, subMap and tailMap wrap the wrapped map's range views with the same
 * owner, and the key set is a SortedKeySet created on first use and then kept.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapWrapper extends MapWrapper implements SortedMap {

    public final KeyedCollection owner;
    public SortedSet keySet;

    public SortedMapWrapper(KeyedCollection o, SortedMap m) {
        super(o, m);
        this.owner = o;
    }

    public Set keySet() {
        return getKeySet();
    }
    public SortedSet createKeySet() {
        return new SortedKeySet(owner, getBackingMap());
    }

    public SortedSet getKeySet() {
        if (keySet == null) {
            keySet = createKeySet();
        }
        return keySet;
    }

    public SortedMap getBackingMap() {
        return (SortedMap) this.map;
    }

    public final Object firstKey() {
        return getBackingMap().firstKey();
    }

    public SortedMap headMap(Object before) {
        // Each call builds a new wrapper over a range view that is backed by the wrapped map, so
        // changes made through it reach that map.
        return new SortedMapWrapper(owner, getBackingMap().headMap(before));
    }

    public final Object lastKey() {
        return getBackingMap().lastKey();
    }

    public SortedMap subMap(Object from, Object to) {
        return new SortedMapWrapper(owner, getBackingMap().subMap(from, to));
    }

    public SortedMap tailMap(Object after) {
        return new SortedMapWrapper(owner, getBackingMap().tailMap(after));
    }

    public final Comparator comparator() {
        return getBackingMap().comparator();
    }
}
