// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.model;

/** The TransportState variable of AVTransport. */
public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT
}
