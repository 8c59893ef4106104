// Stand-in for the maker's "tpps" P2P tunnel library (a gomobile binding), which no registry here
// serves: only the members this app calls. It never connects: start reports failure (0) and the
// status is always "not connected" (0); the app counts only 1 as success.
package tpps;

public abstract class Tpps {
    private Tpps() {
    }

    /** Takes the tunnel configuration; returns 0, as nothing is applied. */
    public static long applyConfigJSON(String json) {
        return 0L;
    }

    public static long startWithPort(long port) {
        return 0L;
    }

    public static long getConnectStatus() {
        return 0L;
    }

    public static void stop() {
    }
}
