// Stand-in for the maker's "trimcon" P2P tunnel library (a gomobile binding), which no registry
// here serves: only the members this app calls. It never connects: start reports failure (0) and
// the status is always "not connected" (0); the app counts only 1 as success.
package trimcon;

public abstract class Trimcon {
    private Trimcon() {
    }

    public static void setToken(String token) {
    }

    public static void setServer(String server, long port) {
    }

    public static void setRunId(String runId) {
    }

    public static void setLogLevel(String level) {
    }

    public static void setStunServer(String server) {
    }

    public static void setVisitServer(String server) {
    }

    public static void setVisitorName(String name) {
    }

    public static void setVisitSecretKey(String key) {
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
