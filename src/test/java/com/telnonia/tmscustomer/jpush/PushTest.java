package com.telnonia.tmscustomer.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.activity.GoodsTrackingActivity;
import com.telnonia.tmscustomer.activity.HomeActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.activity.SearchFreeListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's JPush receiver, fed the broadcasts the JPush service sends. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a JPush action to the app, as the JPush service does. */
    private void jpush(String action, String key, Object value) {
        // Package as both category and target: only this app's receivers get it, and only those
        // whose filter lists that category.
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // Only Boolean and String values are handled; any other type fails the String cast.
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        app.sendBroadcast(intent);
        // Runs the queued broadcast, and whatever its receiver posts, before the test looks at
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapNotification(String extra) {
        jpush("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", extra);
    }

    /** The task on top of the device: this app's home, another app's, or none. */
    private void topTask(String packageName) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (packageName != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(packageName, HomeActivity.class.getName());
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    private Intent next() {
        // Takes the earliest started activity not yet taken; null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationWithoutATokenLogsInThenOpensTheSearch() {
        Harness.backend();
        String phone = Harness.newUser();
        topTask("com.other.launcher");
        tapNotification("{\"message\":102,\"keyword\":\"SN1001\"}");

        Intent login = next();
        assertEquals(LoginByPswActivity.class.getName(), login.getComponent().getClassName());
        // Started from a receiver, outside any activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Harness.signIn(login, phone, "abc12345");

        // The search opens only after signing in, with the keyword the tapped notification
        // carried.
        Intent search = next();
        assertEquals(SearchFreeListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SN1001", search.getStringExtra("keywords"));
    }

    @Test
    public void aTappedNotificationOpensWhatItsMessageNamesOnceSignedIn() {
        Harness.user(false);
        while (next() != null) {
            // drop what signing in started
        }
        topTask(app.getPackageName());
        tapNotification("{\"message\":101}");
        Intent tracking = next();
        assertEquals(GoodsTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertTrue(tracking.getBooleanExtra("isNeedJumpToMyWayBill", false));

        // With no task at all, the tap still opens the search.
        topTask(null);
        tapNotification("{\"message\":102,\"keyword\":\"SN1001\"}");
        Intent search = next();
        assertEquals(SearchFreeListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SN1001", search.getStringExtra("keywords"));

        tapNotification("{\"message\":100}");
        tapNotification("");
        // One check covers both taps: message 100 and an empty extra start nothing.
        assertNull(next());
    }

    @Test
    public void otherBroadcastsOpenNothing() {
        topTask(app.getPackageName());
        jpush("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "1a0018970a8b1c2d3e4");
        jpush("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "hello");
        // Only an opened notification starts an activity; the same payload merely received starts
        // none.
        jpush("NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", "{\"message\":101}");
        jpush("CONNECTION", "cn.jpush.android.CONNECTION_CHANGE", true);
        assertNull(next());
    }
}
