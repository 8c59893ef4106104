// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.lastchange;

/** A service implementation whose state changes are reported as LastChange events. */
public interface LastChangeDelegator {
}
