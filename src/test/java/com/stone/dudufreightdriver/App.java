/*
 * Keeps its own stack of Robolectric activity controllers in place of the system's, each entry
 * remembering who started it and with which request code, so that finishing one delivers its
 * result back. Every action ends in settle, which alternates running the main looper with
 * moveActivities until nothing has moved for a while. View lookups see only the top activity's
 * windows and search the topmost first. start replaces the static current instance, so one test's
 * screens are torn down when the next test starts.
 */
package com.stone.dudufreightdriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a user would: starts the launcher activity, starts each
 * activity the app asks for (with results back to the caller), finds views across every window
 * (activities, dialogs, bottom sheets, popups), taps and types, and lets the network threads and
 * the main looper run.
 */
public class App {

    /**
     * caller is null and requestCode -1 when no result is wanted, as for the launcher or a plain
     * startActivity.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The back stack; the last entry is the top activity.
     */
    private final List<Entry> stack = new ArrayList<>();
    public final Application application = RuntimeEnvironment.getApplication();

    /**
     * The App of the last start call, kept so the next start can destroy its screens.
     */
    private static App current;

    /** Starts the launcher activity of the manifest, after closing the screens an earlier test left open. */
    public static App start() {
        if (current != null) {
            // Top down; destroying an entry that is already destroyed throws, and that throw is
            // ignored.
            for (int i = current.stack.size() - 1; i >= 0; i--) {
                try {
                    current.stack.get(i).controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already stopped
                }
            }
        }
        App app = current = new App();
        Intent launch = app.application.getPackageManager()
                .getLaunchIntentForPackage(app.application.getPackageName());
        // No caller and request code -1, so closing the launcher delivers no result.
        app.open(launch, null, -1);
        app.settle();
        return app;
    }

    /** Grants the location permissions, as a user answering the system dialog. */
    public App grantLocation() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return this;
    }

    /** Puts the device at a place: the next fix of every location listener. */
    public App locate(double lat, double lon) {
        LocationManager lm = application.getSystemService(LocationManager.class);
        // Both providers get the same fix, each enabled first; locate(30.5, 114.3) sends one GPS
        // and one network location.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            location.setAccuracy(5);
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(location);
        }
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        // Also fails when no activity is open; the message names both classes.
        if (!cls.isInstance(a)) {
            throw new AssertionError("top activity is " + (a == null ? "none" : a.getClass().getName())
                    + ", not " + cls.getName());
        }
        return (T) a;
    }

    // ----- actions -----

    public App tap(String idName) {
        return touch(view(idName));
    }

    /** Taps the visible text. */
    public App tapText(String text) {
        View v = findText(text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"\n" + dump());
        return touch(v);
    }

    /** As a finger on the view: the nearest clickable view, itself or around it (a list row, a tab),
     *  takes the tap, and does nothing when it is not enabled. */
    private App touch(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // v is now the nearest clickable view at or above the one found, so a plain TextView
        // inside a clickable row clicks the row. With nothing clickable up the tree, or a disabled
        // view, nothing is clicked but the app still settles.
        if (v != null && v.isEnabled()) v.performClick();
        return settle();
    }

    public App type(String idName, String text) {
        ((EditText) editor(view(idName))).setText(text);
        settle();
        return this;
    }

    /** The view itself when it is an EditText, else the first EditText inside it. */
    private static View editor(View v) {
        // A leaf that is not an EditText comes back as itself, and the cast in type then throws.
        if (v instanceof EditText || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View e = editor(((ViewGroup) v).getChildAt(i));
            if (e instanceof EditText) return e;
        }
        return v;
    }

    /** The device's back key, down and up, to the topmost window that takes keys (a dialog, else the activity). */
    public App back() {
        List<View> roots = windows();
        View window = roots.get(0);
        // roots is topmost last, so the loop ends on the topmost window that has no WindowManager
        // params or is focusable; with none, the activity's decor at index 0 is kept.
        for (View root : roots) {
            if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) window = root;
        }
        long now = SystemClock.uptimeMillis();
        // Down and up with the same time, as one press.
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        return settle();
    }

    /** Pulls a list (a PullRefreshView) down to refresh it or up for its next page, as a finger
     *  would, and lets the pull run its course. */
    public App pull(String idName, boolean down) {
        return pull(view(idName), down);
    }

    /** As pull(id), on the given list (a pager's page, say). */
    public App pull(View list, boolean down) {
        SmartRefreshLayout layout = list.findViewById(R.id.pull_refresh_layout);
        // autoRefresh and autoLoadMore return false when the layout will not start that pull,
        // which fails here.
        if (!(down ? layout.autoRefresh() : layout.autoLoadMore())) {
            throw new AssertionError("the list does not pull " + (down ? "down" : "up"));
        }
        // Up to 20 steps of 500 ms, 10 s of app clock, until the layout is back to its None state.
        for (int i = 0; i < 20 && layout.getState() != RefreshState.None; i++) idleFor(Duration.ofMillis(500));
        return this;
    }

    /** Lets the network threads and the main looper run, starting and closing activities. */
    public App settle() {
        // At least 600 ms of real time; a busy round pushes the end to 300 ms later, so a busy
        // round at 500 ms ends it no sooner than 800 ms. hardStop ends it after 8 s whatever
        // happens.
        long until = System.currentTimeMillis() + 600;
        long hardStop = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < until && System.currentTimeMillis() < hardStop) {
            // Checked before idle, since idle empties the queue and the check would then always
            // see it idle.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= moveActivities();
            if (busy) until = System.currentTimeMillis() + 300;
            // A real sleep, so background network threads can post their results to the main
            // looper.
            sleep(20);
        }
        return this;
    }

    /** Waits (settling) until the condition holds, or fails after ten seconds. */
    public App waitFor(String what, BooleanSupplier condition) {
        // Ten seconds of real time, not of the app's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited for " + what + "\n" + dump());
            shadowOf(Looper.getMainLooper()).idle();
            moveActivities();
            sleep(30);
        }
        // A settle after the condition holds lets the work that followed it finish too.
        settle();
        return this;
    }

    /** Advances the app's clock (timers, countdowns, delayed posts). */
    public App idleFor(Duration duration) {
        // Moves the looper's clock forward and runs every post due within that span, then settles.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
        return this;
    }

    /** Draws the top window frame by frame while the clock moves: animations that advance only
     *  while drawn (a drawer sliding in) run their course; Robolectric draws no frames itself. */
    public App frames(Duration duration) {
        View decor = top().getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero size before the first layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        // One frame per 16 ms step: 500 ms gives 32 draws, at 0, 16, ... 496.
        for (long ms = 0; ms < duration.toMillis(); ms += 16) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return settle();
    }

    public App waitForActivity(Class<? extends Activity> cls) {
        return waitFor(cls.getSimpleName(), () -> cls.isInstance(top()));
    }

    public App waitForText(String text) {
        // Matches the trimmed text exactly, not a part of it.
        return waitFor("\"" + text + "\"", () -> findText(text) != null);
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ----- finding views -----

    /** Every window's root view, the topmost last. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        // WindowManagerGlobal holds the root view of every window added through a window manager;
        // it and its mViews list are reached by reflection.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        // Copied, so the removals below leave the framework's list alone.
        List<View> views = new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        Activity top = top();
        View decor = top == null ? null : top.getWindow().getDecorView();
        // Drops hidden roots, the decor (put back first below) and any window whose context does
        // not unwrap to the top activity, such as a dialog of an activity lower in the stack.
        views.removeIf(v -> v.getVisibility() != View.VISIBLE || v == decor || activityOf(v.getContext()) != top);
        if (decor != null) views.add(0, decor);
        return views;
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrappers, such as a dialog's themed context, until an Activity or a non-wrapper
        // is reached; the latter gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public View view(String idName) {
        // getIdentifier returns 0 for an unknown name, which fails at once rather than later as no
        // shown view.
        int id = application.getResources().getIdentifier(idName, "id", application.getPackageName());
        if (id == 0) throw new AssertionError("no id " + idName);
        List<View> roots = windows();
        // Topmost window first; within it a view with some part on screen wins, as the current
        // page of a pager, else the first shown one.
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(i), id, found);
            for (View v : found) {
                if (v.getGlobalVisibleRect(new Rect())) return v;
            }
            if (!found.isEmpty()) return found.get(0);
        }
        throw new AssertionError("no shown view " + idName + "\n" + dump());
    }

    /** The shown views with the id, in the tree's order (pages of a pager each have theirs). */
    private static void collect(View v, int id, List<View> found) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /**
     * Returns false instead of failing, and checks only the first view with the id in each window.
     */
    public boolean shows(String idName) {
        int id = application.getResources().getIdentifier(idName, "id", application.getPackageName());
        for (View root : windows()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return true;
        }
        return false;
    }

    public View findText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findText(roots.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        // Trimmed, so spaces or newlines around the text do not stop a match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ----- the screen as text and as a picture -----

    public String dump() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("activity: ").append(a == null ? "none" : a.getClass().getName()).append('\n');
        for (View root : windows()) {
            sb.append("window ").append(root.getClass().getSimpleName()).append('\n');
            dump(root, 1, sb);
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(application.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines are flattened so each view keeps one line of the dump.
            sb.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            sb.append(" (").append(((RecyclerView) v).getAdapter().getItemCount()).append(" rows)");
        }
        if (!v.isEnabled()) sb.append(" (disabled)");
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    /** Writes the screen, every window drawn in order, as dir/name.png and its views as dir/name.txt. */
    public void shot(File dir, String name) throws Exception {
        dir.mkdirs();
        View base = top().getWindow().getDecorView();
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so areas no window paints are not transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            // Ends drawable state transitions at once, so the picture shows each drawable's final
            // state.
            root.jumpDrawablesToCurrentState();
            // save and restoreToCount confine the translation to this one window.
            int save = canvas.save();
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                if (root.getHeight() < h) canvas.drawColor(0x66000000);
                int gravity = ((WindowManager.LayoutParams) root.getLayoutParams()).gravity;
                // Vertical place by the masked gravity bits: 0x50 puts the window flush with the
                // bottom, 0x30 at the top, anything else centred; with h 1920 and a window 600
                // high, centred gives 660.
                float top = (gravity & 0x70) == 0x50 ? h - root.getHeight()
                        : (gravity & 0x70) == 0x30 ? 0 : (h - root.getHeight()) / 2f;
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                // The window's own screen position is used on each axis where it is non-zero, else
                // the centred x and the top above.
                canvas.translate(at[0] != 0 ? at[0] : (w - root.getWidth()) / 2f, at[1] != 0 ? at[1] : top);
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.print(dump());
        }
    }

    // ----- activities -----

    private void open(Intent intent, Activity caller, int requestCode) {
        int flags = intent.getFlags();
        // CLEAR_TASK with NEW_TASK closes the whole stack. CLEAR_TOP closes the first entry of the
        // same class and every entry above it, the match included, so a new instance opens: [Home,
        // A, B] with CLEAR_TOP for A leaves [Home], then A again. Closed entries still deliver
        // results but resume nothing below.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.get(stack.size() - 1), false);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            String cls = intent.getComponent().getClassName();
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).controller.get().getClass().getName().equals(cls)) {
                    while (stack.size() > i) close(stack.get(stack.size() - 1), false);
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            Activity below = top();
            ActivityController<? extends Activity> c = stack.get(stack.size() - 1).controller;
            // The old top is paused and stopped unless it is finishing, since moveActivities will
            // close it anyway.
            if (!below.isFinishing()) c.pause().stop();
        }
        Class<? extends Activity> cls;
        try {
            // A component that is not an Activity fails with ClassCastException from asSubclass.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup takes the new activity through creation to resumed and visible before it becomes
        // the top entry.
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode));
    }

    private void close(Entry e, boolean resumeBelow) {
        // Removed first, so top no longer returns it while it is torn down and its result
        // delivered.
        stack.remove(e);
        Activity a = e.controller.get();
        // The shadow is taken before destroy, so the result code and intent can still be read
        // after.
        ShadowActivity sa = shadowOf(a);
        try {
            e.controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        // Only with a caller, a request code of 0 or more and a caller not yet destroyed:
        // CityActivity finishing with 2001 calls its caller's onActivityResult with 200, 2001 and
        // the intent.
        if (e.caller != null && e.requestCode >= 0 && !e.caller.isDestroyed()) {
            shadowOf(e.caller).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
        }
        if (resumeBelow && !stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            // Only when the closed entry was the top; a finishing activity below is not resumed,
            // since it is about to be closed too.
            if (!below.controller.get().isFinishing()) below.controller.restart().resume();
        }
    }

    /** Starts the activities the app asked for and closes the finished ones; true if anything moved. */
    private boolean moveActivities() {
        boolean moved = false;
        // Robolectric hands the started intents back newest first; they are opened in the order
        // the app started them (e.g. a screen, then home clearing the task, ends on home).
        List<Intent> started = new ArrayList<>();
        // Keyed by instance, so two equal-looking intents keep their own request codes.
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        Intent next;
        while ((next = shadowOf(application).getNextStartedActivity()) != null) started.add(0, next);
        ShadowActivity.IntentForResult forResult;
        // Only the top activity's for-result starts are read, so only those get a request code;
        // all others open with -1.
        while (top() != null && (forResult = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        for (Intent intent : started) {
            next = intent;
            // The caller is whatever is top now, so of two intents started together the second
            // gets the first one's new screen as caller.
            Activity caller = top();
            int requestCode = requestCodes.getOrDefault(next, -1);
            if (next.getComponent() == null) {
                // An intent without a component is meant for another app and is only recorded;
                // external is never cleared here, so it holds every such intent since this App
                // started.
                external.add(next);
                continue;
            }
            open(next, caller, requestCode);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            // The size is rechecked because close removes entries as the loop runs.
            if (i < stack.size() && stack.get(i).controller.get().isFinishing()) {
                close(stack.get(i), i == stack.size() - 1);
                moved = true;
            }
        }
        return moved;
    }

    /** Intents for other apps (the dialer, a browser, a map app). */
    public final List<Intent> external = new ArrayList<>();

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
