package com.telnonia.tmscustomer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.event.CityInfoEvent;
import com.telnonia.tmscustomer.service.UpdateService;
import com.telnonia.tmscustomer.utils.SpUtils;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tms.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the state these tests share across runs: the location, the sticky city event, the
        // offered release and the started activities.
        System.clearProperty("tms.location");
        EventBus.getDefault().removeStickyEvent(CityInfoEvent.class);
        BackendServer.release(0, false, null);
        Harness.destroyStarted();
    }

    /** Starts the launcher as the host does, with this intent's data, and lets the start-up calls finish. */
    private HomeActivity start(Uri data) {
        Harness.backend();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (data != null) {
            // A deep link is sent as a VIEW intent limited to this package and resolved to its
            // handling activity, as the host would do.
            launch = new Intent(Intent.ACTION_VIEW, data).setPackage(app.getPackageName());
            launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        }
        // Drains earlier starts so next() sees only what this start launched.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        return Harness.start(HomeActivity.class, launch);
    }

    @Test
    public void startShowsThreeTabsSwitchesAndQuitsOnTheSecondBack() {
        HomeActivity activity = start(null);
        assertFalse(App.cityList.getList().isEmpty());

        NoScrollViewPager pager = activity.findViewById(R.id.vp_home_activity);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.tv_home).isSelected());
        Harness.click(activity.findViewById(R.id.ll_mine));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_mine).isSelected());
        assertFalse(activity.findViewById(R.id.tv_home).isSelected());
        Harness.click(activity.findViewById(R.id.ll_order));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.iv_order).isSelected());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        // The second back asks for System.exit(0). exitStatus stops the exit so the test run goes
        // on.
        assertEquals(0, exitStatus(activity::onBackPressed));
    }

    @Test
    public void autoLoginWithTheStoredPasswordBindsPushAndSetsTheTokenHeader() {
        String phone = Harness.user(false);
        // The token and these statics are cleared, so the values checked below can only come from
        // this start's login and config calls.
        SpUtils.put(app, "token", null);
        HomeActivity.insuranceRates = 0;
        HomeActivity.distanceCalculationMethod = 0;

        start(null);

        String token = SpUtils.getString(app, "token", null);
        assertNotNull(token);
        int key = app.getSharedPreferences("tms_customer", Context.MODE_PRIVATE).getInt("random", -1);
        // The request header carries the "random" int from the tms_customer prefs, not the stored
        // token, and the backend accepts it as a token.
        assertEquals(String.valueOf(key), OkGo.getInstance().getCommonHeaders().toMap().get("token"));
        JSONObject user = Harness.post("/commonapi/index.php?action=User.GetUser", "token", String.valueOf(key));
        assertEquals(phone, user.optJSONObject("data").optJSONObject("data").optString("uname"));
        // Push binding is seen only through its log line.
        assertTrue(logged("绑定成功"));

        assertEquals(0.003, HomeActivity.insuranceRates, 1e-9);
        assertEquals(1, HomeActivity.distanceCalculationMethod);
    }

    @Test
    public void aWrongStoredPasswordLeavesTheUserSignedOut() {
        Harness.user(false);
        SpUtils.put(app, "token", null);
        // With a wrong stored password, auto-login fails: no token is stored and no binding is
        // logged.
        SpUtils.put(app, "pass_word", "not-the-password");

        start(null);

        assertNull(SpUtils.getString(app, "token", null));
        assertFalse(logged("绑定成功"));
    }

    @Test
    public void aReleasedVersionIsOfferedAndDownloaded() throws Exception {
        byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
        Harness.backend();
        BackendServer.release(2, false, apk);
        HomeActivity activity = start(null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.warm_up_data), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The service is run directly. The download finishes off the main thread, so this polls up
        // to 10 s for stopSelf before reading the file.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The file name carries the release number given to release().
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tmscustomer-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndNothingNewOffersNothing() {
        Harness.backend();
        BackendServer.release(1, true, new byte[] {1});
        // Release 1 brings up no dialog at all.
        start(null);
        assertNull(ShadowDialog.getLatestDialog());
        // The first home is destroyed so the second start shows its own dialog.
        Harness.destroyStarted();

        BackendServer.release(2, true, new byte[] {1});
        HomeActivity activity = start(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.force_up_data), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        // A forced dialog survives back and has no cancel button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theLocatedCityIsTheAskTabsCityUntilAnotherIsChosen() throws Exception {
        HomeActivity activity = start(null);
        TextView city = activity.findViewById(R.id.tv_city);
        assertEquals(activity.getString(R.string.on_get_location), city.getText().toString());
        Harness.destroyStarted();

        // The property is read as "lat,lon,city".
        System.setProperty("tms.location", "30.572,104.066,成都市");
        activity = start(null);
        city = activity.findViewById(R.id.tv_city);
        assertEquals("成都市", city.getText().toString());
        assertAskWeather(activity, "30.572", "104.066");

        activity.findViewById(R.id.rl_city).performClick();
        Intent picker = next();
        assertEquals("成都市", picker.getStringExtra("localCityName"));
        // Choosing another city replaces the located one and asks the weather again at that city's
        // coordinates.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        Harness.settle();
        assertEquals("北京", city.getText().toString());
        assertAskWeather(activity, "39.9042", "116.4074");
    }

    /** The Ask tab shows the backend's current weather at this place: its temperature and the icon of its condition. */
    static void assertAskWeather(HomeActivity home, String lat, String lon) throws Exception {
        JSONObject now = Harness.post("/whapi/json/aliweather/condition", "lat", lat, "lon", lon)
                .getJSONObject("data").getJSONObject("condition");
        assertEquals(now.getString("temp") + "℃", Harness.text(home, R.id.tv_temp));
        // Glide loads the icon asynchronously. settleUntil waits for a match, and the assertion
        // after it reports if none came.
        int expected = BitmapFactory.decodeResource(home.getResources(), icon(now.getInt("conditionId"))).getPixel(24, 24);
        ImageView icon = home.findViewById(R.id.iv_weather);
        Harness.settleUntil(() -> pixel(icon) == expected);
        assertEquals(expected, pixel(icon));
    }

    /** A pixel of the picture Glide loaded into the view, or 0 while it has none. */
    private static int pixel(ImageView view) {
        // getCurrent() unwraps a state or transition drawable to the one actually drawn.
        Drawable shown = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
        return shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap().getPixel(12, 12) : 0;
    }

    /** The Ask tab's icon of each Moji condition id that the backend stand-in gives. */
    private static int icon(int conditionId) {
        // An id not listed here fails the test instead of being compared with some other icon.
        switch (conditionId) {
            case 0: return R.drawable.home_sunny_3x;
            case 8: return R.drawable.home_cloudy_3x;
            case 13: return R.drawable.home_overcast_3x;
            case 15: return R.drawable.home_shower_3x;
            case 24: return R.drawable.home_snow_shower_3x;
            case 26: return R.drawable.home_fog_3x;
            case 37: return R.drawable.home_thunder_shower_3x;
            case 51: case 53: return R.drawable.home_rain_3x;
            case 58: return R.drawable.home_snow_3x;
            default: throw new AssertionError("condition " + conditionId);
        }
    }

    @Test
    public void theDeepLinkWithoutATokenAsksForLogin() {
        // Without a token, the deep link goes to the password login with its keyword, and home
        // finishes.
        HomeActivity activity = start(Uri.parse("tmscustomer://open?type=1&keyword=SN1001"));
        Intent next = next();
        assertEquals(LoginByPswActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromWayBill", false));
        assertEquals("SN1001", next.getStringExtra("keywords"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDeepLinkRoutesBySearchTypeOnceSignedIn() {
        Harness.user(false);
        // type=0 opens goods tracking with the jump to my waybills, and type=1 opens the search
        // with the keyword.
        start(Uri.parse("tmscustomer://open?type=0"));
        Intent next = next();
        assertEquals(GoodsTrackingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNeedJumpToMyWayBill", false));
        Harness.destroyStarted();

        start(Uri.parse("tmscustomer://open?type=1&keyword=SN1001"));
        next = next();
        assertEquals(SearchFreeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SN1001", next.getStringExtra("keywords"));
    }

    /** The next screen started, past the permission request. */
    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips intents with no component, such as the permission request.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the step and answers the status it asked System.exit for, or -1. */
    @SuppressWarnings("removal")
    private static int exitStatus(Runnable step) {
        // An array, so the anonymous SecurityManager can write the status.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing is what stops the JVM from exiting.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            // the exit it asked for
        } finally {
            // The old manager is put back even if the step throws something else.
            System.setSecurityManager(old);
        }
        return status[0];
    }
}
