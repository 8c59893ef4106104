// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.model;

public enum TransportAction {
    Play, Stop, Pause, Seek
}
