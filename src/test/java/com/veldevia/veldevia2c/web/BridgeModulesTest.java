/*
 * Calls JS-bridge modules through NativeRouter.dispatcherRouter, the way a page's bridge calls do.
 * The asynchronous form collects every JsResponse its callback receives, and the synchronous form
 * returns a JSON string that is parsed here. Tests whose module needs a foreground activity build
 * a plain Activity first. For dialog modules, clickShown finds the shown dialog view with a given
 * text and clicks it, through its AdapterView when the view is a list row, so the module's
 * callback fires before the answers are read.
 */
package com.veldevia.veldevia2c.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.event.WorkerAttendanceEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.Utils;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.bus.RxBus;
import unnamed.NativeRouter;

/** The JS-bridge modules called through NativeRouter as the page's bridge calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeModulesTest {

    @Before
    public void setUp() {
        // utilcode's own provider would do this in the app (not merged into this manifest)
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The answers a page callback receives. */
    private static List<JsResponse> call(String api, String params) {
        // Answers are gathered in a list. A module that answers at once fills it before call
        // returns; a dialog module fills it only after the dialog is clicked.
        List<JsResponse> answers = new ArrayList<>();
        NativeRouter.INSTANCE.dispatcherRouter(api, params, data -> answers.add((JsResponse) data));
        return answers;
    }

    private static JSONObject sync(String api, String params) throws Exception {
        // The synchronous dispatcher returns the answer as a JSON string, parsed here.
        return new JSONObject(NativeRouter.INSTANCE.dispatcherRouter(api, params));
    }

    /** navigateTo a web page opens the web container with that page. */
    @Test
    public void routerNavigateToOpensWebContainer() {
        // A resumed activity gives the router a foreground to start from; the started intent is
        // read from its shadow.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        List<JsResponse> answers = call("router/navigateTo", "{\"url\":\"emodorfile://app.vendor.example/dist/#/projects\"}");
        // The callback answers success before the launch is inspected.
        assertEquals("success", answers.get(0).getType());
        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        // The router info sits as a parcelable under "bundle_veldevia_router" inside the intent's
        // "bundle" extra.
        VeldeviaRouterInfo info = started.getBundleExtra("bundle").getParcelable("bundle_veldevia_router");
        assertEquals("emodorfile://app.vendor.example/dist/#/projects", info.getUrl());
    }

    /** Toast and vibration; a bad input answers "fail". */
    @Test
    public void interactToastAndVibrate() {
        // A resumed activity is in place for the toast and vibration modules.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("success", call("interact/showToast", "{\"title\":\"已保存\"}").get(0).getType());
        // A toast call with no title answers fail.
        assertEquals("fail", call("interact/showToast", "{}").get(0).getType());
        assertEquals("success", call("vibrate/vibrateShort", "{\"type\":\"light\"}").get(0).getType());
        // The vibration type "strong" is not accepted and answers fail, while "light" succeeds.
        assertEquals("fail", call("vibrate/vibrateShort", "{\"type\":\"strong\"}").get(0).getType());
    }

    /** A modal answers the button pressed, an action sheet the tapped item's index, a picker the chosen row. */
    @Test
    public void interactModalAndActionSheetAnswerTheChoice() {
        Robolectric.buildActivity(Activity.class).setup();
        // The modal's answer arrives only after its confirm button, labelled by confirmText, is
        // clicked.
        List<JsResponse> modal = call("interact/showModal", "{\"title\":\"提示\",\"content\":\"确认打卡？\",\"confirmText\":\"打卡\",\"cancelText\":\"再想想\"}");
        clickShown("打卡");
        assertEquals("success", modal.get(0).getType());
        // The answer's res reports that the confirm button was pressed.
        assertTrue(modal.get(0).getRes().toString().contains("confirm"));

        List<JsResponse> sheet = call("interact/showActionSheet", "{\"itemList\":[\"拍照\",\"从相册选择\"]}");
        clickShown("从相册选择");
        assertEquals("success", sheet.get(0).getType());
        // The second item was tapped, so tapIndex is 1; the res string writes its keys in single
        // quotes.
        assertTrue(sheet.get(0).getRes().toString().contains("'tapIndex':1"));

        // The selector picker opens on row 1 because of "value"; clicking its confirm button
        // answers that row.
        List<JsResponse> picker = call("interact/showPicker", "{\"mode\":\"selector\",\"range\":[\"钢筋班组\",\"木工班组\"],\"value\":1}");
        clickShown("确定");
        assertEquals("success", picker.get(0).getType());
        // The whole res object is compared through its toString form.
        assertEquals("{type=change, obj={value=1}}", picker.get(0).getRes().toString());
    }

    /** Clicks the view with this text in the dialog that shows it. */
    private static void clickShown(String text) {
        // Idles the main looper so a dialog whose show was posted is on screen before the search.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown but are already dismissed stay in the shown list and are
            // skipped.
            if (!dialog.isShowing()) continue;
            ArrayList<android.view.View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the string,
            // ignoring case, so the loop below keeps exact matches only.
            dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View view : found) {
                // Every view found by text is cast to TextView before its text is compared.
                if (((android.widget.TextView) view).getText().toString().equals(text)) {
                    clickItem(view);
                    // Idles again so work the click posted, such as the module's answer, runs
                    // before the caller checks.
                    org.robolectric.shadows.ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        // No showing dialog held a view with exactly this text.
        throw new AssertionError("no dialog shows " + text);
    }

    /** A list row is clicked through its list; any other view directly. */
    private static void clickItem(android.view.View view) {
        // Walks up from the view toward the root, looking for an enclosing AdapterView.
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                android.view.View row = view;
                while (row.getParent() != list) row = (android.view.View) row.getParent();
                int position = list.getPositionForView(row);
                // performItemClick calls the list's item click listener, which a click on the
                // row's TextView alone would not reach.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // A view outside any AdapterView, such as a dialog button, is clicked directly.
        view.performClick();
    }

    /** getCurrentPagesSync lists the open pages, the newest last. */
    @Test
    public void pageGetCurrentPagesSync() throws Exception {
        // This activity is the newest one opened, so it should be the last page listed.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject answer = sync("page/getCurrentPagesSync", "{}");
        assertEquals("success", answer.getString("type"));
        org.json.JSONArray pages = answer.getJSONArray("res");
        // Pages are listed by their toString, and the last entry is the top activity's.
        assertEquals(top.toString(), pages.getString(pages.length() - 1));
    }

    /** canIUse looks the api up in the modules; the face engine state. */
    @Test
    public void systemCanIUseAndSystemInfo() throws Exception {
        // targetApi names a module and method; an existing pair answers true, and an unknown
        // method on a known module answers false.
        assertTrue(sync("system/canIUse", "{\"targetApi\":\"dataCache/getStorageSync\"}").getBoolean("res"));
        assertEquals(false, sync("system/canIUse", "{\"targetApi\":\"dataCache/nothing\"}").getBoolean("res"));
        // no face engine activated: status 1
        assertEquals(1, sync("system/getArcSoftSDKAvailableSync", "{}").getJSONObject("res").getInt("status"));
        // an unknown module or method answers fail
        assertEquals("fail", sync("nothing/here", "{}").getString("type"));
    }

    /** Memory and persistent storage round trips. */
    @Test
    public void dataCacheMemoryAndStorage() throws Exception {
        // the memory cache that AppApplication.setupConfig makes after its signing check
        java.lang.reflect.Field cache = AppApplication.class.getDeclaredField("dataCache");
        cache.setAccessible(true);
        // A fresh HashMap for each run of the test, so the value read back is the one set just
        // below.
        cache.set(AppApplication.getInstance(), new java.util.HashMap<String, Object>());
        // The data object with id 3 is stored in memory under the key "team".
        sync("dataCache/setMemorySync", "{\"key\":\"team\",\"data\":{\"id\":3}}");
        assertEquals(3, sync("dataCache/getMemorySync", "{\"key\":\"team\"}").getJSONObject("res").getJSONObject("data").getInt("id"));
        // setStorage answers through the callback; getStorage then returns the stored value as a
        // JSON string with a data field.
        assertEquals("success", call("dataCache/setStorage", "{\"key\":\"group\",\"data\":[1,2]}").get(0).getType());
        String res = call("dataCache/getStorage", "{\"key\":\"group\"}").get(0).getRes().toString();
        // The stored array [1,2] comes back with 2 at index 1.
        assertEquals(2, new JSONObject(res).getJSONArray("data").getInt(1));
    }

    /** onWorkerAttendance posts the attendance event and answers success. */
    @Test
    public void noticeOnWorkerAttendance() {
        List<Object> events = new ArrayList<>();
        // Subscribes to WorkerAttendanceEvent on the RxBus before the call, so the posted event is
        // caught.
        Disposable d = RxBus.getDefault().toObservable(WorkerAttendanceEvent.class).subscribe(events::add);
        assertEquals("success", call("notice/onWorkerAttendance", "{}").get(0).getType());
        // The call posts exactly one event.
        assertEquals(1, events.size());
        // Disposing ends the subscription so it does not reach into later tests.
        d.dispose();
    }
}
