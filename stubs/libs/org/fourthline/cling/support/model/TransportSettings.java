// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.model;

/** The play mode and record quality of a transport; this app only uses the defaults. */
public class TransportSettings {
    public TransportSettings() {
    }
}
