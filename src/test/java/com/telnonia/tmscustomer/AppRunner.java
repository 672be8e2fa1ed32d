package com.telnonia.tmscustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tms.backend.BackendServer;

/**
 * The start: runs the app under Robolectric as its host does. Starts the backend stand-in, resolves
 * the manifest's launcher, launches it, clicks the views named by id in -Dclick=a,b and prints the
 * view tree; a click that starts another screen goes on in it. Its name matches no Surefire pattern, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // tms.server is set before any activity starts, so the app's requests go to the backend
        // started here.
        System.setProperty("tms.server", "http://127.0.0.1:" + BackendServer.start(0));
        ServerGlideUrlLoader.register(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Whatever activity the manifest marks as launcher is used, so renaming it needs no change
        // here.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        settle();
        // Without -Dclick the list holds only an empty id, and the launcher screen is printed as
        // it stands.
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            // getIdentifier gives 0 for an unknown name, which finds no view and is reported as
            // not on screen.
            View view = activity.findViewById(activity.getResources().getIdentifier(id.trim(), "id", activity.getPackageName()));
            System.out.println("click " + id + (view == null ? ": not on screen" : ""));
            if (view != null) view.performClick();
            settle();
            // a click that starts another screen goes on there, as the user would
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Only the first screen started by a click is followed, and the earlier activity stays
            // open.
            if (started != null && started.getComponent() != null) {
                System.out.println("start " + started.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                settle();
            }
        }
        print(activity.getWindow().getDecorView(), "");
        BackendServer.stop();
    }

    /** Lets the backend answer and the main looper run what it posted. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms give the backend about a second in all to answer.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are left out of the printout, along with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
