/*
 * Two-step contract to prepare and execute an action for an Activity, each step taking the same
 * two lists, a flag and an ActionCallback.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public interface ActivityActionHandler {
    void executeAction(Activity activity, ArrayList items, ArrayList otherItems, boolean flag, ActionCallback callback);
    void prepareAction(Activity activity, ArrayList items, ArrayList otherItems, boolean flag, ActionCallback callback);
}
