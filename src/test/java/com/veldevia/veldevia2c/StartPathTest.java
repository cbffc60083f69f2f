/*
 * Robolectric tests for how the app starts: launcher routing, the privacy-consent dialog, the
 * welcome pages and one-time process set-up. Each test begins from empty preferences with the
 * set-up flag reset, so the steps stored in SpHelper decide where the launcher goes. launch builds
 * an activity, idles the looper and returns the next started intent from the application shadow,
 * which target turns into a class name. The set-up path is checked by the stack trace of the
 * exception it throws, and the consent refusal by a temporary SecurityManager that turns
 * System.exit into an exception.
 */
package com.veldevia.veldevia2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.Utils;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.ui.login.LoginActivity;
import com.veldevia.veldevia2c.ui.main.HomeActivity;
import com.veldevia.veldevia2c.ui.splash.ProtocolModalActivity;
import com.veldevia.veldevia2c.ui.splash.VeldeviaLauncherActivity;
import com.veldevia.veldevia2c.ui.splash.WelcomeActivity;
import com.veldevia.veldevia2c.utils.FrontEndResourceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Permission;

import unnamed.SpHelper;

/** Launch routing, privacy consent, welcome pages, process set-up. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Set again in each setUp from the Robolectric environment.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Empty preferences mean no consent, no status and no session, which sends the launcher to
        // the consent screen.
        SpHelper.getInstance().clear();
        // Lets set-up run again in this test, since the flag outlives a single test.
        AppApplication.Companion.setDID_SETUP_CONFIG(false);
    }

    private Intent launch(Class<? extends Activity> cls) {
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the launcher must finish; for any other class this check always passes.
        assertTrue(cls.getSimpleName() + " finishes", activity.isFinishing() || cls != VeldeviaLauncherActivity.class);
        // null when the activity started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        assertNotNull("an activity was started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherRoutesByConsentLoginAndStatus() {
        // Each step adds one stored value, and the launcher's target changes with it.
        assertEquals(ProtocolModalActivity.class.getName(), target(launch(VeldeviaLauncherActivity.class)));

        SpHelper.getInstance().put("SP_GOT_THIRD_AUTH", true);
        assertEquals(WelcomeActivity.class.getName(), target(launch(VeldeviaLauncherActivity.class)));

        SpHelper.getInstance().put("SPActivityIndexStatus_140", "login");
        assertEquals(LoginActivity.class.getName(), target(launch(VeldeviaLauncherActivity.class)));

        SpHelper.getInstance().put("SPActivityIndexStatus_140", "other");
        // With an unknown status the launcher finishes without starting anything, so launch
        // returns null.
        assertNull("an unknown status starts nothing", launch(VeldeviaLauncherActivity.class));

        // Logged in: set-up runs first, and its signing check refuses this build.
        SpHelper.getInstance().put("sp_session_id", "c2Vzc2lvbg==");
        try {
            launch(VeldeviaLauncherActivity.class);
            fail("set-up must refuse an unknown signature");
        } catch (Exception e) {
            // The full stack trace is checked for the method name, so the exception may be wrapped
            // at any depth.
            assertTrue(trace(e), trace(e).contains("checkIllegalSign"));
        }
        // No Home start is queued behind the exception.
        assertNull("Home is not opened behind the refused check", shadowOf(app).getNextStartedActivity());
    }

    private static String trace(Throwable e) {
        java.io.StringWriter out = new java.io.StringWriter();
        // Writes the trace with all its causes into a string.
        e.printStackTrace(new java.io.PrintWriter(out));
        return out.toString();
    }

    /**
     * Unlike the search in AppStart, this does not check visibility, so hidden views can match
     * too.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void consentAgreeStoresFlagAndRestartsLauncher() {
        Activity activity = Robolectric.buildActivity(ProtocolModalActivity.class).setup().get();
        // The consent screen shows its content as a dialog, so the test works on the dialog's
        // window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, "用户协议和隐私协议"));
        // performClick on null would throw if the "同意" button is missing.
        findText(root, "同意").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SpHelper.getInstance().getBoolean("SP_GOT_THIRD_AUTH", false));
        assertEquals(VeldeviaLauncherActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    @SuppressWarnings("removal")
    public void consentRefuseExitsWithoutStoringTheFlag() {
        Robolectric.buildActivity(ProtocolModalActivity.class).setup();
        View refuse = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        // Saved so the finally block can put it back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Turns System.exit into an exception carrying the status, so the test process keeps
            // running.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            // Allows every other check, including the call that puts the old manager back.
            @Override public void checkPermission(Permission perm) { }
        });
        try {
            refuse.performClick();
            fail("refusing exits the process");
        } catch (SecurityException e) {
            // A refusal exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The consent flag is still unset, so the next start asks again.
        assertFalse(SpHelper.getInstance().getBoolean("SP_GOT_THIRD_AUTH", false));
    }

    @Test
    public void welcomeHasTwoPagesAndExperienceNowOpensHome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The view binding exposes the pager and the button.
        ViewPager2 pager = activity.mBinding.viewPager;
        assertEquals(2, pager.getAdapter().getItemCount());
        // The confirm button stays invisible until the last page is shown.
        assertEquals(View.INVISIBLE, activity.mBinding.tvConfirm.getVisibility());
        // Jumps to the second page without animation, so one idle is enough to update the button.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.mBinding.tvConfirm.getVisibility());
        activity.mBinding.tvConfirm.performClick();
        assertEquals(HomeActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
        // "splash" is only the default; the test expects the stored "login".
        assertEquals("login", SpHelper.getInstance().getString("SPActivityIndexStatus_140", "splash"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupRefusesThisSignatureThenCopiesFrontEndResources() {
        try {
            // Called directly on the application, outside any launcher.
            AppApplication.getInstance().setupConfig();
            fail("the signing check throws here");
        } catch (Exception e) {
            assertTrue(trace(e), trace(e).contains("checkIllegalSign"));
        }
        // The flag is already true although set-up threw, so a second call does not run set-up
        // again.
        assertTrue("set-up runs at most once", AppApplication.Companion.getDID_SETUP_CONFIG());

        // What runs behind the check: the front-end resources are copied out of the assets.
        FrontEndResourceManager.INSTANCE.init();
        File dist = new File(FrontEndResourceManager.INSTANCE.getRESOURCE_DIST_PATH());
        assertTrue(new File(dist, "index.html").isFile());
        // The pages config read from the copied resources includes the attendance route.
        assertTrue(AppApplication.getInstance().getPagesConfigJson().contains("/dist/#/attendance"));
        // The version of the copied front-end resources is stored.
        assertEquals("1.0.0", SpHelper.getInstance().getString("frontEndVersion", ""));
    }
}
