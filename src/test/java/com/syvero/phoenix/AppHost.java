/*
 * Plays the device's part for the app under Robolectric. launch and start push ActivityControllers
 * onto task, whose last entry is the top. run then polls in a loop: it advances the main looper
 * and takes the next started intent from the application's shadow. It resolves and starts that
 * intent and records requests for results; when nothing new was started, it removes finishing
 * activities and delivers their results before testing done. Every change to task is reported to
 * the ActivityManager shadow, and OPEN lets closeAll destroy the screens of every host.
 */
package com.syvero.phoenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.commonlib.stepcounter.TodayStepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The phone's part in running the app under Robolectric, and no more: it starts the activities
 * the app asks for (the manifest's launcher first) in one task with their lifecycle, destroys
 * those that finish, hands a finished activity's result back to the one that started it for a
 * result, and runs the main looper while the app's background threads work.
 */
public final class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the running activities, bottom first; the top is the last entry.
     */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    /** Each activity started for a result, with the activity that asked and its request code. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /**
     * Maps each activity started for a result to the activity that started it; it is filled with
     * requests in run and emptied with it in deliverResult.
     */
    private final Map<Activity, Activity> requesters = new HashMap<>();
    /** Reads the instrumentation's log of started activities with their request codes. */
    private ShadowActivity startLog;

    /** The hosts of the running test, closed when it ends (HostApplication). */
    private static final List<AppHost> OPEN = new ArrayList<>();

    public AppHost() {
        // A phone's shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The step counter binding is registered before any activity starts, so binds made during
        // launch find it.
        bindServices();
        // Registered so that closeAll can destroy this host's screens.
        OPEN.add(this);
    }

    /** Closes the app as the phone does when it ends: each host's screens are destroyed. */
    static void closeAll() {
        for (AppHost host : OPEN) {
            // An index of -1 removes every entry, the bottom one included.
            host.removeAbove(-1);
        }
        OPEN.clear();
    }

    /** The system creates the step counter service for whoever binds it and hands over its binder. */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent step = new Intent(app, TodayStepService.class);
        // One service is created and its onBind binder is what every bind of that component
        // receives; each call to bindServices creates a new service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                Robolectric.buildService(TodayStepService.class, step).create().get().onBind(step));
    }

    /** Starts the activity that the manifest names as launcher, as the phone's home screen does. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return top();
    }

    /** The activity on top of the task, or null when the task is empty. */
    public Activity top() {
        return task.isEmpty() ? null : task.get(task.size() - 1).get();
    }

    /**
     * Lets the app run for up to maxMillis of real time, the main looper's clock going five times
     * as fast, until done holds for the top activity; returns the top activity.
     */
    public Activity run(long maxMillis, Predicate<Activity> done) throws InterruptedException {
        // Each pass advances the looper by 100 ms and sleeps 20 ms, which gives the five-fold
        // speed; time spent inside the pass is not counted.
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // One started intent is taken from the queue per pass, with its request-log entry read
            // alongside so the two logs stay in step.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Each start is logged with its request code too (-1 when no result is asked for).
            ShadowActivity.IntentForResult request = next == null ? null : startLog.getNextStartedActivityForResult();
            // Only implicit intents naming this package are resolved against its manifest; others
            // keep a null component.
            if (next != null && next.getComponent() == null && app.getPackageName().equals(next.getPackage())) {
                // An action this app's own manifest answers opens that screen, as on a device.
                ResolveInfo own = app.getPackageManager().resolveActivity(next, 0);
                if (own != null) {
                    next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
                }
            }
            if (next != null && next.getComponent() == null) {
                // Screens of the system (such as the permission dialog) wait for the user.
                continue;
            }
            // After a start, the loop continues without checking finished activities or done, so
            // queued starts are all handled before the app is judged settled.
            if (next != null) {
                Activity requester = top();
                start(next);
                // A request is recorded only for a non-negative code and only when a new activity
                // came on top. For example, if A starts B for result 5, requests holds B with code
                // 5 and requesters maps B to A.
                if (request != null && request.requestCode >= 0 && top() != requester) {
                    requests.put(top(), request);
                    requesters.put(top(), requester);
                }
                continue;
            }
            // Finishing activities are looked for only on a pass that started nothing.
            removeFinished();
            // done receives null when the task is empty.
            if (done.test(top())) {
                break;
            }
            Thread.sleep(20);
        }
        return top();
    }

    private void start(Intent intent) {
        // CLEAR_TASK empties the task first, so indexOf below finds nothing and the activity is
        // always created fresh.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            removeAbove(-1);
        }
        int existing = indexOf(intent);
        // An existing top only gets onNewIntent; an existing lower entry has everything above it
        // destroyed and is then restarted and resumed.
        if (existing >= 0 && existing == task.size() - 1) {
            task.get(existing).newIntent(intent);
        } else if (existing >= 0) {
            removeAbove(existing);
            task.get(existing).newIntent(intent).restart().resume();
        } else {
            // The old top is paused before the new activity is set up, and it is stopped only
            // after that, as on a device.
            if (!task.isEmpty()) {
                task.get(task.size() - 1).pause();
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                task.add(Robolectric.buildActivity(cls, intent).setup());
                // The log is taken from the first activity started, and it stays in use after that
                // activity is destroyed.
                if (startLog == null) {
                    startLog = shadowOf(top());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (task.size() > 1) {
                task.get(task.size() - 2).stop();
            }
        }
        reportTask();
    }

    /** The system's list of running tasks (ActivityManager.getRunningTasks): this task with its top screen. */
    private void reportTask() {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = task.isEmpty() ? null : top().getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
                task.isEmpty() ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : Collections.singletonList(info));
    }

    /** Destroys the activities above the index; the top one is resumed, the others stopped. */
    private void removeAbove(int index) {
        // Only the first removed entry, the top, is paused and stopped; the entries below it were
        // already stopped when they were covered. The new top is not resumed here.
        boolean resumed = true;
        for (int i = task.size() - 1; i > index; i--) {
            ActivityController<? extends Activity> c = task.remove(i);
            if (resumed) {
                c.pause().stop();
                resumed = false;
            }
            c.destroy();
        }
        reportTask();
    }

    /** A singleTask activity, or one started with CLEAR_TOP, is brought back when in the task. */
    private int indexOf(Intent intent) {
        // singleTask launch mode is treated like CLEAR_TOP, and the lowest entry with the same
        // class name is taken.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        try {
            // A component missing from the manifest raises NameNotFoundException, which is
            // rethrown as IllegalStateException.
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            clearTop |= info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; clearTop && i < task.size(); i++) {
            if (task.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                return i;
            }
        }
        return -1;
    }

    private void removeFinished() {
        // Walks from the top down so that removals leave lower indices valid. For example, with
        // [A, B, C] and C finishing, C is paused, stopped and destroyed, its result goes to its
        // requester, and B is restarted and resumed; if B is also finishing, it is now the top at
        // i = 1 and is handled the same way.
        for (int i = task.size() - 1; i >= 0; i--) {
            if (task.get(i).get().isFinishing()) {
                boolean top = i == task.size() - 1;
                ActivityController<? extends Activity> c = task.remove(i);
                if (top) {
                    c.pause().stop();
                }
                c.destroy();
                // The result is delivered after the finished activity is destroyed and before the
                // next top resumes.
                deliverResult(c.get());
                if (top && !task.isEmpty()) {
                    task.get(task.size() - 1).restart().resume();
                }
            }
        }
        reportTask();
    }

    /** Hands the finished activity's result to the activity that started it for one, if still there. */
    private void deliverResult(Activity finished) {
        // Both entries are removed even when the requester has already left the task, so the maps
        // do not keep finished activities.
        ShadowActivity.IntentForResult request = requests.remove(finished);
        Activity requester = requesters.remove(finished);
        for (ActivityController<? extends Activity> c : task) {
            if (request != null && c.get() == requester) {
                ShadowActivity result = shadowOf(finished);
                // Passes the result code and intent that the finished activity set, under the
                // original request code.
                shadowOf(requester).callOnActivityResult(request.requestCode, result.getResultCode(), result.getResultIntent());
            }
        }
    }

    /** The texts of the shown TextViews (buttons and edits too) of the top activity's window. */
    public List<String> visibleTexts() {
        return visibleTexts(top());
    }

    /** The texts of the shown TextViews (buttons and edits too) of the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and hints are never collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A finger's tap at the centre of the shown view, dispatched to its window as a user's touch. */
    public static void tap(View shown) {
        touch(shown, false);
    }

    /** A finger held on the shown view past the long-press timeout, then lifted, as a user's touch. */
    public static void longPress(View shown) {
        touch(shown, true);
    }

    private static void touch(View shown, boolean held) {
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        // The centre of the view, in the window coordinates that the root view receives.
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        View window = shown.getRootView();
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t; without a hold, the up is stamped 50 ms later and the
        // looper does not advance, so no long press fires.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (held) {
            // Advancing past the long-press timeout lets the posted long-press callback run before
            // the finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, held ? SystemClock.uptimeMillis() : t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click callbacks that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's pause before a tap: longer than the app's tap throttles drop a tap after the last one
     * (OnClickListenerThrottle 650 ms, ClickDelayUtil 0.7 s, NoticeFastClickUtils 1 s, each a static that an
     * earlier test's tap may have set), on the wall clock and on the main looper's.
     */
    public static void pauseBeforeTap() throws InterruptedException {
        // Both clocks are advanced because a throttle may read either the wall clock or the
        // looper's.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A finger's tap where the activity's window shows the text (a word, or an empty field's hint). */
    public static void tapText(Activity activity, String text) {
        tap(shown(activity.getWindow().getDecorView(), text));
    }

    /** The shown TextView (a button or field too) under the view whose word, or hint while empty, is the text. */
    public static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown()) {
            TextView word = (TextView) view;
            // contentEquals compares characters only, so styled text still matches; an empty field
            // is compared by its hint, which String.valueOf turns into "null" when there is none.
            if (text.contentEquals(word.getText().length() > 0 ? word.getText() : String.valueOf(word.getHint()))) {
                return word;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // The error is thrown only where the search began at a root view; nested calls return null
        // so that the search goes on, and a caller that starts below the root gets null instead.
        if (view == view.getRootView()) {
            throw new AssertionError("nothing on the screen shows " + text);
        }
        return null;
    }

    /** Draws the top activity's window into a PNG file. */
    public File screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the window must already have been measured and
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
