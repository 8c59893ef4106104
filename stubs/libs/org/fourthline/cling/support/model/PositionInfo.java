// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.model;

/** Where a transport is in its current track. */
public class PositionInfo {
    private final long track;
    private final String trackMetaData;
    private final String trackURI;
    private final String trackDuration;
    private final String relTime;

    public PositionInfo() {
        this(0L, "", "");
    }

    public PositionInfo(long track, String trackMetaData, String trackURI) {
        this(track, "00:00:00", trackMetaData, trackURI, "00:00:00", "00:00:00", Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public PositionInfo(long track, String trackDuration, String trackMetaData, String trackURI,
                        String relTime, String absTime, int relCount, int absCount) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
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
