// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only
// the members this app calls.
package com.azhon.appupdate.view;

import android.app.Activity;

/** The library's update dialog screen; the app only starts it by class. */
public class UpdateDialogActivity extends Activity {
}
