/*
 * Drives the app inside Robolectric from the command line. It builds the first activity, then
 * keeps building whatever activity the last one started, clicks views by their exact text and
 * reports what is on screen. The field shown holds the most recently built activity, and root()
 * prefers a showing dialog's window over it. report, find and screenshot all read the view tree
 * from root(). After each click the main looper is idled and follow picks up newly started
 * activities, while a local API server runs until the end.
 */
package com.veldevia.veldevia2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevia.veldevia2c.ui.splash.VeldeviaLauncherActivity;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app as Android would, under Robolectric. Launches VeldeviaLauncherActivity (or
 * -Dstart.activity=<class> with -Dstart.data=<uri>), follows the activities it starts, clicks the views
 * whose texts -Dstart.click names (comma separated, in order), prints which activity shows and its
 * visible texts, and writes a screenshot to app/target/start.png. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The last activity built by launch; root() and report() read it, so they only work after the
     * first launch.
     */
    private Activity shown;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's API server, replaced on this machine; its debug test-server setting points here.
        ApiServer server = ApiServer.start();
        System.out.println("API server: " + server.hostPort());
        String name = System.getProperty("start.activity", "");
        // An empty value or one starting with "$" counts as unset and falls back to the launcher.
        // Any other value must name an Activity subclass, or forName or asSubclass throws.
        Class<? extends Activity> first = name.isEmpty() || name.startsWith("$")
                ? VeldeviaLauncherActivity.class : Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(app, first);
        String data = System.getProperty("start.data", "");
        // The same unset rule applies to the data URI, which is attached only when set.
        if (!data.isEmpty() && !data.startsWith("$")) intent.setData(Uri.parse(data));
        launch(intent);
        follow(app);
        // An unset property splits into one empty string, which the check below skips; the texts
        // are clicked in the order given.
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (text.isEmpty() || text.startsWith("$")) continue;
            View target = find(root(), text);
            System.out.println("click \"" + text + "\"" + (target == null ? ": not shown" : ""));
            if (target != null) {
                target.performClick();
                // Runs the click's posted work so that any activity it starts is queued before
                // follow looks.
                ShadowLooper.idleMainLooper();
                follow(app);
            }
        }
        // The path is relative to the working directory the run starts in.
        screenshot(new File("target/start.png"));
        server.stop();
    }

    private void launch(Intent intent) throws Exception {
        // Needs an explicit component, which follow checks before calling this.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before it becomes shown.
        shown = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        report();
    }

    private void follow(Application app) throws Exception {
        // At most ten hops per call, so activities that keep starting one another still stop.
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return;
            launch(next);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is what is on screen, so its window is searched instead of the
        // activity's.
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return shown.getWindow().getDecorView();
    }

    private void report() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean showing = dialog != null && dialog.isShowing();
        System.out.println("shows: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : "")
                + (showing ? " with a dialog" : ""));
        List<String> texts = new ArrayList<>();
        texts(root(), texts);
        for (String t : texts) System.out.println("  text: " + t.replace('\n', ' '));
    }

    private static void texts(View view, List<String> out) {
        // Views that are invisible or gone, and everything under them, are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole text must match; the first match in depth-first order wins, so of two equal
        // texts the earlier one in the tree is clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void screenshot(File file) throws Exception {
        View root = root();
        // A root that was never laid out has zero size, so it is measured and laid out at 480 by
        // 800 before drawing.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filled white first so transparent parts of the window come out white.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
