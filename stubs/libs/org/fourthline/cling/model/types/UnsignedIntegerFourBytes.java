// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.model.types;

/** A UPnP ui4 value, such as the InstanceID of an action. */
public final class UnsignedIntegerFourBytes {
    private final long value;

    public UnsignedIntegerFourBytes(long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }
}
