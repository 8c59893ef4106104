/*
 * Holds shared connectivity state in static fields only: an availability flag that stays null
 * until assigned, the ConnectivityManager, a main-thread Handler, listener and pending-task lists,
 * and the network type.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class NetworkState {
    public static Boolean networkAvailable;
    public static ConnectivityManager connectivityManager;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ArrayList listeners = new ArrayList();
    public static final ArrayList pendingTasks = new ArrayList();
    public static NetworkType networkType;
}
