package com.lorviro.tv;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app on Robolectric as a program. It stands in for the TV set and its
 * remote: it creates the Application, launches the manifest's launcher activity and then reads lines
 * from standard input:
 * <pre>
 *   UP | DOWN | LEFT | RIGHT | CENTER | BACK | MENU   a key of the remote
 *   text &lt;s&gt;                                           typed into the focused field
 *   DEL                                                 the on-screen keyboard's delete key: deletes the focused field's last character
 *   wait &lt;ms&gt;                                          lets the main looper and background work run
 *   shot &lt;file.png&gt;                                    a picture of the screen
 *   restart                                             finishes every screen and launches the app again
 *   hold &lt;key&gt;                                          a key held down for a long press (CENTER: long click)
 *   cast &lt;uri&gt; &lt;metadata-file&gt;                          a phone casts to the TV (SetAVTransportURI)
 *   cast play | pause | stop | seek &lt;H:MM:SS&gt; | info      the phone's other AVTransport actions
 *   nsd &lt;name&gt; &lt;host&gt; &lt;port&gt;                            a media server on the LAN: announced as a _trim_media._tcp service
 * </pre>
 * After each line it prints the foreground activity, the focused view (with the texts inside it), the
 * visible texts, the topmost dialog that shows over the foreground activity (keys then go to it) and the
 * text of each toast that showed since the line before. It ends
 * at end of input. Activities that the app starts are created in turn; a finished one is destroyed
 * and its result handed to the activity that asked for it; a start with FLAG_ACTIVITY_CLEAR_TASK
 * finishes the screens beneath the new one, and a singleTop (on top) or singleTask screen takes a start of
 * itself in onNewIntent. The TV's network service discovery tells each discovery
 * listener the app hands NsdManager of every announced service, and resolves it when the app asks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TvStart {

    /** One running activity, and the activity that started it for a result, if any. */
    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    final List<Screen> screens = new ArrayList<>();
    PrintStream out = System.out;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(TvStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launchLauncher();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            step(line);
            out.println("== " + line);
            describe();
        }
    }

    /** Whether this TV has launched the app before (a later launch is a later start). */
    boolean launched;

    /**
     * The TV starts the app's process with the manifest's content providers created (Robolectric
     * leaves them to their first use): each is created through the content resolver.
     */
    static void installProviders(Application app) {
        try {
            android.content.pm.PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (android.content.pm.ProviderInfo provider : info.providers) {
                android.content.ContentProviderClient client = app.getContentResolver()
                        .acquireContentProviderClient(provider.authority);
                if (client != null) client.close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the launcher activity named by the manifest. */
    public Activity launchLauncher() {
        if (!launched) {
            // A new install: the key-value store starts empty in this run's files folder, as the
            // app initialises it once a process and tests share one.
            com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
            launched = true;
            installProviders(RuntimeEnvironment.getApplication());
        }
        // A TV has no touch screen: views take focus as they would under a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setClassName(app, found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main, null, -1);
        settle(200);
        return foreground();
    }

    /** A later start of the app: finishes every screen, then launches the launcher again. */
    public Activity restart() {
        for (Screen screen : new ArrayList<>(screens)) screen.activity().finish();
        settle(200);
        return launchLauncher();
    }

    /** Carries out one input line. */
    public void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String word = parts[0];
        switch (word) {
            case "wait":
                settle(Long.parseLong(parts[1].trim()));
                return;
            case "text":
                View focus = focused();
                if (focus instanceof EditText) {
                    ((EditText) focus).append(parts.length > 1 ? parts[1] : "");
                }
                settle(50);
                return;
            case "DEL":
                View field = focused();
                if (field instanceof EditText) {
                    android.text.Editable editable = ((EditText) field).getText();
                    if (editable.length() > 0) editable.delete(editable.length() - 1, editable.length());
                }
                settle(50);
                return;
            case "shot":
                shot(parts[1].trim());
                return;
            case "restart":
                restart();
                return;
            case "hold":
                hold(keyCode(parts[1].trim()));
                return;
            case "cast":
                cast(parts.length > 1 ? parts[1].trim() : "");
                settle(300);
                return;
            case "nsd":
                announce(parts[1].trim());
                settle(300);
                return;
            default:
                key(keyCode(word));
                settle(100);
        }
    }

    com.lorviro.dlna.DLNARendererService renderer;

    /**
     * The renderer service's AVTransport service, as the UPnP stack holds it once the service runs;
     * binding to the service (the player does) reaches this same service.
     */
    public unnamed.AvTransportService caster() {
        if (renderer == null) {
            Application app = RuntimeEnvironment.getApplication();
            renderer = Robolectric.setupService(com.lorviro.dlna.DLNARendererService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new android.content.ComponentName(app, com.lorviro.dlna.DLNARendererService.class), renderer.onBind(null));
        }
        return renderer.getAvTransportService();
    }

    /** Stands in for a casting phone: hands one AVTransport action to the renderer. */
    void cast(String args) throws Exception {
        String[] a = args.split("\\s+");
        org.fourthline.cling.model.types.UnsignedIntegerFourBytes id = new org.fourthline.cling.model.types.UnsignedIntegerFourBytes(0);
        unnamed.AvTransportService av = caster();
        switch (a[0]) {
            case "play": av.play(id, "1"); break;
            case "pause": av.pause(id); break;
            case "stop": av.stop(id); break;
            case "seek": av.seek(id, "REL_TIME", a[1]); break;
            case "info":
                org.fourthline.cling.support.model.PositionInfo p = av.getPositionInfo(id);
                out.println("cast: " + av.getTransportInfo(id).getCurrentTransportState() + " " + p.getRelTime()
                        + " / " + p.getTrackDuration() + " " + av.getMediaInfo(id).getCurrentURI());
                break;
            default:
                av.setAVTransportURI(id, a[0], new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(a[1])),
                        java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** The LAN's media servers as NSD resolves them, by service name, in the order announced. */
    final java.util.Map<String, NsdServiceInfo> lan = new java.util.LinkedHashMap<>();
    /** The services each discovery listener has been told of. */
    final java.util.Map<NsdManager.DiscoveryListener, java.util.Set<String>> told = new java.util.IdentityHashMap<>();

    /** A media server on the LAN: `name host port` (the name may hold spaces). */
    void announce(String args) throws Exception {
        String[] a = args.split("\\s+");
        NsdServiceInfo service = new NsdServiceInfo();
        service.setServiceName(String.join(" ", java.util.Arrays.copyOf(a, a.length - 2)));
        service.setServiceType(SERVICE_TYPE);
        service.setHost(java.net.InetAddress.getByName(a[a.length - 2]));
        service.setPort(Integer.parseInt(a[a.length - 1]));
        lan.put(service.getServiceName(), service);
    }

    static final String SERVICE_TYPE = "_trim_media._tcp";

    /**
     * The TV's network service discovery: each discovery listener of the service type hears of each
     * announced service (its name and type; the host and port come by resolving), and each resolve
     * the app asked for of an announced service is answered with its host and port.
     */
    void discover() {
        if (lan.isEmpty()) return;
        org.robolectric.shadows.ShadowNsdManager nsd = shadowOf((NsdManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NSD_SERVICE));
        // Robolectric answers null for a type whose discovery has stopped.
        List<NsdManager.DiscoveryListener> listening = nsd.getDiscoveryListeners(SERVICE_TYPE);
        for (NsdManager.DiscoveryListener listener : listening == null ? List.<NsdManager.DiscoveryListener>of() : listening) {
            java.util.Set<String> names = told.computeIfAbsent(listener, l -> new java.util.HashSet<>());
            for (NsdServiceInfo service : lan.values()) {
                if (!names.add(service.getServiceName())) continue;
                NsdServiceInfo found = new NsdServiceInfo();
                found.setServiceName(service.getServiceName());
                found.setServiceType(SERVICE_TYPE);
                listener.onServiceFound(found);
            }
        }
        for (NsdServiceInfo service : lan.values()) {
            List<NsdManager.ResolveListener> resolving = nsd.getResolveListeners(service);
            if (resolving == null) continue;
            for (NsdManager.ResolveListener listener : resolving) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(nsd, "removeResolveListener",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(NsdManager.ResolveListener.class, listener));
                listener.onServiceResolved(service);
            }
        }
    }

    static int keyCode(String name) {
        switch (name.toUpperCase()) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            default: throw new IllegalArgumentException("unknown input: " + name);
        }
    }

    /**
     * Sends a key to the foreground activity as the system would: the activity and its views see it
     * first; a direction it leaves unhandled moves the focus, and an unhandled centre clicks the
     * focused view.
     */
    public void key(int code) {
        Activity activity = foreground();
        if (activity == null) return;
        // A dialog that shows over the activity takes the keys, as its window has the focus.
        Dialog dialog = showingDialog();
        Window.Callback target = dialog != null ? dialog : activity;
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        boolean handled = target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        handled |= target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        if (handled) return;
        View focus = root.findFocus();
        int direction = direction(code);
        if (direction != 0) {
            View next = focus != null ? focus.focusSearch(direction) : root.findFocus();
            if (next == null && focus == null) {
                ArrayList<View> all = root.getFocusables(direction);
                next = all.isEmpty() ? null : all.get(0);
            }
            if (next != null) next.requestFocus(direction);
        } else if (code == KeyEvent.KEYCODE_DPAD_CENTER && focus != null) {
            focus.performClick();
        }
    }

    /** Holds a key down for the long-press time, then lets it go (CENTER on a view long-clicks it). */
    public void hold(int code) {
        Dialog dialog = showingDialog();
        Window.Callback target = dialog != null ? dialog : foreground();
        if (target == null) return;
        long down = android.os.SystemClock.uptimeMillis();
        target.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0));
        settle(android.view.ViewConfiguration.getLongPressTimeout() + 200);
        target.dispatchKeyEvent(new KeyEvent(down, android.os.SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        settle(100);
    }

    /** The topmost dialog showing over the foreground activity, if any (a finished screen's dialogs are gone with it). */
    static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && overForeground(dialog)) return dialog;
        }
        return null;
    }

    /** Whether the dialog's activity is the resumed one, the foreground (a dialog of no activity shows over any). */
    static boolean overForeground(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return true;
        if (context instanceof androidx.lifecycle.LifecycleOwner) {
            return ((androidx.lifecycle.LifecycleOwner) context).getLifecycle().getCurrentState()
                    .isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
        }
        return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** Runs the main looper for the given time, letting background threads work in real time. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            follow();
            long left = end - System.currentTimeMillis();
            if (left <= 0) break;
            long slice = Math.min(50, left);
            try {
                Thread.sleep(slice);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            ShadowLooper.idleMainLooper(slice, java.util.concurrent.TimeUnit.MILLISECONDS);
        } while (true);
        ShadowLooper.idleMainLooper();
        follow();
    }

    /** The video surfaces this TV has created. */
    final java.util.Set<android.view.SurfaceView> surfaces =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Creates the surface of each video view the foreground screen shows, as a TV does once the view
     * is attached and laid out: its holder's callbacks hear surfaceCreated and surfaceChanged.
     */
    void createSurfaces(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.view.SurfaceView && view.isAttachedToWindow() && surfaces.add((android.view.SurfaceView) view)) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                    shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) createSurfaces(group.getChildAt(i));
        }
    }

    /**
     * Starts the activities that were asked for and closes the ones that finished; the LAN's
     * services are discovered and resolved.
     */
    void follow() {
        discover();
        boolean changed = true;
        while (changed) {
            changed = false;
            // Robolectric logs each start twice, in the list of starts and in the one of starts for
            // a result (a plain start with request code -1); both are taken and it opens once. The
            // screen on top is the one that started it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Screen caller = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                ShadowActivity.IntentForResult forResult =
                        caller == null ? null : shadowOf(caller.activity()).getNextStartedActivityForResult();
                if (forResult != null && forResult.requestCode >= 0) {
                    start(forResult.intent, caller, forResult.requestCode);
                } else {
                    start(next, null, -1);
                }
                changed = true;
            }
            for (Screen screen : new ArrayList<>(screens)) {
                Activity activity = screen.activity();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    close(screen);
                    changed = true;
                }
            }
        }
        Activity top = foreground();
        if (top != null) createSurfaces(top.getWindow().getDecorView());
    }

    void start(Intent intent, Screen caller, int requestCode) {
        if (intent.getComponent() == null) {
            // An implicit intent opens the activity the manifest's intent filters name for it.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty()) intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        if (intent.getComponent() == null) {
            out.println("(not opened here: " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
            // A singleTop screen on top, or a singleTask one anywhere (the screens above it finish),
            // takes the intent in onNewIntent instead of a second instance.
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            for (int i = screens.size() - 1; i >= 0 && mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE; i--) {
                Screen old = screens.get(i);
                if (old.activity().getClass() == type && !old.activity().isFinishing()) {
                    for (Screen above : screens.subList(i + 1, screens.size())) above.activity().finish();
                    old.controller.newIntent(intent);
                    return;
                }
                if (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP && !old.activity().isFinishing()) break;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The new screen starts a cleared task: the screens beneath it finish.
                for (Screen old : screens) old.activity().finish();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Screen screen = new Screen(controller, caller, requestCode);
            screens.add(screen);
            controller.setup();
            if (top != null && !top.activity().isFinishing()) {
                top.controller.pause().stop();
            }
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            out.println("(no such activity: " + intent.getComponent().getClassName() + ")");
        }
    }

    void close(Screen screen) {
        boolean wasTop = screens.indexOf(screen) == screens.size() - 1;
        screens.remove(screen);
        Activity activity = screen.activity();
        ShadowActivity shadow = shadowOf(activity);
        if (!activity.isDestroyed()) {
            screen.controller.pause().stop().destroy();
        }
        if (screen.caller != null && screens.contains(screen.caller) && !screen.caller.activity().isFinishing()) {
            shadowOf(screen.caller.activity()).receiveResult(
                    new Intent().setComponent(activity.getComponentName()),
                    shadow.getResultCode(), shadow.getResultIntent());
        }
        Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        // The screen beneath a closed top screen comes to the foreground again.
        if (wasTop && top != null && !top.activity().isFinishing()) {
            try {
                top.controller.start().resume();
            } catch (RuntimeException ignored) {
                // already resumed
            }
        }
    }

    public Activity foreground() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).activity();
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /** The focused view of the activity's window (Robolectric's getCurrentFocus does not follow it). */
    static View focusOf(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    View focused() {
        Dialog dialog = showingDialog();
        if (dialog != null) return dialog.getWindow().getDecorView().findFocus();
        Activity activity = foreground();
        return activity == null ? null : focusOf(activity);
    }

    /** How many of the toasts shown so far have been printed. */
    int toastsPrinted;

    /** Prints the foreground activity, the focused view, the visible texts and the toasts shown since. */
    public void describe() {
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            android.widget.Toast toast = toasts.get(toastsPrinted);
            Object text = org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text");
            List<String> shown = new ArrayList<>();
            if (text != null) shown.add(text.toString());
            else if (toast.getView() != null) texts(toast.getView(), shown);
            out.println("toast: " + String.join(" | ", shown));
        }
        Activity activity = foreground();
        out.println("activity: " + (activity == null ? "(none)" : activity.getClass().getName()));
        if (activity == null) return;
        out.println("focus: " + name(focusOf(activity)));
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        out.println("texts: " + String.join(" | ", texts));
        Dialog dialog = showingDialog();
        if (dialog != null) {
            List<String> shown = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), shown);
            out.println("dialog: " + dialog.getClass().getName() + ", focus: " + name(focused())
                    + ", texts: " + String.join(" | ", shown));
        }
        out.flush();
    }

    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        Activity activity = foreground();
        if (activity != null) texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
    }

    static String name(View view) {
        if (view == null) return "(none)";
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof ViewGroup) {
            // A focused row made of several views: the texts inside it.
            List<String> inside = new ArrayList<>();
            texts(view, inside);
            if (!inside.isEmpty()) text = " \"" + String.join(" | ", inside) + "\"";
        }
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text;
    }

    void shot(String file) throws Exception {
        Activity activity = foreground();
        if (activity == null) return;
        View root = activity.getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = showingDialog();
        if (dialog != null) {   // a dialog's window over the screen, centred as a dialog's window is
            View top = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("(picture written to " + file + ")");
    }
}
