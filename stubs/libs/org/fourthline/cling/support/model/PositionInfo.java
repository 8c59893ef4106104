// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.model;

/** Where a transport is in its current track. */
public class PositionInfo {
    private final long track;
    private final String trackMetaData;
    private final String trackURI;

    public PositionInfo() {
        this(0L, "", "");
    }

    public PositionInfo(long track, String trackMetaData, String trackURI) {
        this.track = track;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
    }

    public long getTrack() {
        return track;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    public String getTrackURI() {
        return trackURI;
    }
}
