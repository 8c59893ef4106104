// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.model.meta;

/** A UPnP service this device offers, implemented by a T. */
public class LocalService<T> {
}
