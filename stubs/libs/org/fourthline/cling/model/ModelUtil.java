// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.model;

/** The H+:MM:SS time strings of UPnP AV (RelTime, TrackDuration, Seek's REL_TIME target). */
public final class ModelUtil {
    private ModelUtil() {
    }

    /** Seconds as HH:MM:SS. */
    public static String toTimeString(long seconds) {
        long s = Math.max(0L, seconds);
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** H+:MM:SS[.F] (or MM:SS) as whole seconds. */
    public static long fromTimeString(String s) {
        String[] parts = s.trim().split(":");
        long seconds = 0;
        for (String part : parts) {
            int dot = part.indexOf('.');
            seconds = seconds * 60 + Long.parseLong(dot >= 0 ? part.substring(0, dot) : part);
        }
        return seconds;
    }
}
