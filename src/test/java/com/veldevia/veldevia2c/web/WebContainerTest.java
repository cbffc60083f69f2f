/*
 * Runs the app's web container end to end: NativeRouter opens a ContainerActivity, and its
 * WebAndToolbarFragment holds a VeldeviaWebView. Tests read the view's private webViewClient
 * through reflection and call the client and its VeldeviaWebChromeClient the way the engine would.
 * The bridge's output is read back from the last JavaScript the underlying Android WebView
 * evaluated. lastMessage strips the bridge call prefix from that script and parses the JSON
 * message the native side sent. setUp loads the pages config and MIME table from assets into
 * AppApplication and deletes FrontEndResourceManager's resource path, so pages are served from the
 * bundled dist assets.
 */
package com.veldevia.veldevia2c.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.module.other.ShowViewDialogFragment;
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment;
import com.veldevia.veldevia2c.ui.view.webview.VeldeviaWebView;
import com.veldevia.veldevia2c.ui.view.webview.VeldeviaWebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.JsonParams;
import unnamed.NativeRouter;
import unnamed.SpHelper;
import unnamed.VeldeviaWebChromeClient;

/** The web container with a local dist page, a bridge call from the page to a module and back. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * Every message from native to the page is evaluated as a call starting with this prefix.
     */
    private static final String BRIDGE_CALL = "WebViewJavascriptBridge._handleMessageFromJava(";

    @Before
    public void setUp() {
        // What AppApplication.setupConfig loads after its signing check (the assets: no files/frontEndResource here).
        AppApplication app = AppApplication.getInstance();
        // The utilcode helpers need the application before ResourceUtils can read assets.
        com.blankj.utilcode.util.Utils.init(app);
        // The container takes page titles from this config, as the title check in the first test
        // shows.
        app.setPagesConfigJson(ResourceUtils.readAssets2String("dist/pages.config.json"));
        // The MIME table read here lets the client give served files their types, such as
        // text/html.
        app.setMimeJson(new JsonParams(ResourceUtils.readAssets2String("mime.json")));
        // The manager's paths are fixed at its first use in this JVM: another test's hot update may stand there.
        com.blankj.utilcode.util.FileUtils.delete(com.veldevia.veldevia2c.utils.FrontEndResourceManager.INSTANCE.getRESOURCE_PATH());
    }

    static String lastJs(WebView webView) {
        // The underlying view is an android.webkit.WebView under Robolectric, and its shadow keeps
        // the last script passed to it.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    /** The message the native side last handed to the page's bridge script. */
    static JSONObject lastMessage(WebView webView) throws Exception {
        // Fails with the script itself as the message if the last script was not a bridge message.
        String js = lastJs(webView);
        assertTrue(js, js.startsWith(BRIDGE_CALL));
        // Drops the prefix and the two characters that close the call, leaving the message JSON.
        return new JSONObject(js.substring(BRIDGE_CALL.length(), js.length() - 2));
    }

    static WebResourceRequest get(String url) {
        // A minimal main-frame GET request with no headers, built only to pass to
        // shouldInterceptRequest.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Depth-first search through the view tree; returns the first VeldeviaWebView found, or null
     * if the tree has none.
     */
    private static VeldeviaWebView findWebView(View view) {
        if (view instanceof VeldeviaWebView) return (VeldeviaWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VeldeviaWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens a dist page the way the app does (NativeRouter.startNativeContainerActivity). */
    static WebAndToolbarFragment openContainer(String path) {
        // The router starts the container from the foreground activity, and the intent is read
        // back from that activity's shadow.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        NativeRouter.INSTANCE.startNativeContainerActivity(path);
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the container from the exact intent the router made, so the fragment gets the
        // same arguments it would in the app.
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Idles so the fragment transaction and the first page load run before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        return (WebAndToolbarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mvvmhabit_content);
    }

    @Test
    public void containerLoadsDistPageAppliesConfigAndSendsPageEvents() throws Exception {
        // The path "/attendance" is loaded as the matching hash route under the app's own dist
        // URL.
        WebAndToolbarFragment fragment = openContainer("/attendance");
        VeldeviaWebView webView = findWebView(fragment.getView());
        String url = "emodorfile://app.vendor.example/dist/#/attendance";
        assertEquals(url, shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        // pages.config.json names the page's title
        assertEquals("考勤", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());

        // webViewClient is private, so reflection is the only way to reach the client this view
        // uses.
        Field f = VeldeviaWebView.class.getDeclaredField("webViewClient");
        f.setAccessible(true);
        VeldeviaWebViewClient client = (VeldeviaWebViewClient) f.get(webView);
        // The client serves the dist page itself, with the type text/html, from the bundled
        // assets.
        WebResourceResponse page = client.shouldInterceptRequest(webView, get(url));
        assertEquals("text/html", page.getMimeType());
        String html = new String(com.blankj.utilcode.util.ConvertUtils.inputStream2Bytes(page.getData()), "UTF-8");
        // The served HTML contains the bridge's name.
        assertTrue(html.contains("WebViewJavascriptBridge"));
        // a path climbing out of dist is not served
        assertNull(client.shouldInterceptRequest(webView, get("emodorfile://app.vendor.example/dist/..%2F..%2Fsecret.html")));

        // The page says prompt("//", "bridge/ready"); the held-back onShow goes out once the bridge script is in.
        VeldeviaWebChromeClient chrome = (VeldeviaWebChromeClient) webView.getWebChromeClient();
        // A one-element array lets the anonymous result class record what it was given.
        String[] confirmed = new String[1];
        JsPromptResult result = new JsPromptResult() {
            public void confirm(String s) { confirmed[0] = s; }
            public void confirm() { confirmed[0] = "ok"; }
            public void cancel() { confirmed[0] = "cancel"; }
        };
        // onJsPrompt returns true for the bridge/ready prompt, meaning the prompt was handled.
        assertTrue(chrome.onJsPrompt(webView, url, "//", "bridge/ready", result));
        // Finishing the page injects the bridge script, and only then does the held-back
        // page/onShow go out.
        client.onPageFinished(webView, url);
        JSONObject message = lastMessage(webView);
        assertEquals("app2Web", message.getString("handlerName"));
        assertEquals("page/onShow", message.getJSONObject("data").getString("api"));
        // Hiding the fragment sends page/onHide to its page.
        fragment.onHiddenChanged(true);
        assertEquals("page/onHide", lastMessage(webView).getJSONObject("data").getString("api"));
        // a sync call on the same prompt path answers at once
        chrome.onJsPrompt(webView, url, "//", "{\"api\":\"system/canIUse\",\"params\":{\"targetApi\":\"page/showView\"}}", result);
        // A sync call's answer comes back through confirm; canIUse is true because page/showView
        // exists.
        assertTrue(new JSONObject(confirmed[0]).getBoolean("res"));
        // the same call from a page that is not the app's own is cancelled
        assertTrue(chrome.onJsPrompt(webView, "https://other.example/", "//", "{\"api\":\"system/canIUse\",\"params\":{\"targetApi\":\"page/showView\"}}", result));
        // For a page outside the app's own URL the prompt is still reported handled but is
        // answered with cancel.
        assertEquals("cancel", confirmed[0]);
    }

    /** The page's file input offers the camera a content URI for the photo, not a file URI. */
    @Test
    public void fileChooserHandsTheCameraAContentUri() {
        WebAndToolbarFragment fragment = openContainer("/attendance");
        VeldeviaWebView webView = findWebView(fragment.getView());
        // A camera activity is registered so the package manager can resolve the image-capture
        // intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(fragment.requireActivity().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter needs the default category, which implicit activity intents are matched
        // against.
        shadowOf(fragment.requireActivity().getPackageManager()).addIntentFilterForActivity(camera, capture);
        ((VeldeviaWebChromeClient) webView.getWebChromeClient()).onShowFileChooser(webView, uris -> { }, null);
        // The file chooser starts a chooser intent whose initial intents include the camera
        // capture.
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        Intent takePicture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The capture output is a content URI, not a file URI.
        assertEquals("content", ((Uri) takePicture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** A page's overlay (page/showView, here a Flutter page) closes when its screen is rebuilt, as after a rotation. */
    @Test
    public void showViewOverlayClosesWhenTheScreenIsRebuilt() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        NativeRouter.INSTANCE.startNativeContainerActivity("/projects");
        // The ActivityController is kept so the same screen can be recreated later.
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, shadowOf(top).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        WebAndToolbarFragment page = (WebAndToolbarFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.mvvmhabit_content);
        String[] answer = new String[1];
        // The context parameter is the page fragment's toString, which tells the module which page
        // the overlay belongs to.
        NativeRouter.INSTANCE.dispatcherRouter("page/showView", "{\"url\":\"flutter://1\",\"context\":\"" + page + "\"}",
                data -> answer[0] = ((com.veldevia.veldevia2c.entity.JsResponse) data).getType());
        assertEquals("success", answer[0]);
        // The overlay is the first child fragment of the page.
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof ShowViewDialogFragment);
        // recreate destroys and rebuilds the activity, as a rotation does.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        page = (WebAndToolbarFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.mvvmhabit_content);
        // The page is looked up again after the rebuild, and it holds no child fragments: the
        // overlay is gone.
        assertTrue(page.getChildFragmentManager().getFragments().isEmpty());
    }

    /** The page sets its title through naviBar/setNavigationBarTitle. */
    @Test
    public void naviBarSetsTheContainerTitle() {
        WebAndToolbarFragment fragment = openContainer("/projects");
        String[] answer = new String[1];
        // The callback answers success, and the container's title view then shows the new title.
        NativeRouter.INSTANCE.dispatcherRouter("naviBar/setNavigationBarTitle", "{\"title\":\"打卡\"}",
                data -> answer[0] = ((com.veldevia.veldevia2c.entity.JsResponse) data).getType());
        assertEquals("success", answer[0]);
        assertEquals("打卡", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void web2AppCallReachesModuleAndItsAnswerComesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare WebView with its own client, outside any container, is enough for the bridge
        // round trip.
        WebView webView = new WebView(activity);
        VeldeviaWebViewClient client = new VeldeviaWebViewClient(webView, activity, null);
        // Finishing the page injects the bridge script that defines
        // window.WebViewJavascriptBridge.
        client.onPageFinished(webView, "emodorfile://app.vendor.example/dist/#/attendance");
        assertTrue(lastJs(webView).contains("window.WebViewJavascriptBridge="));
        // the queue as the page's bridge script hands it over
        client.flushMessageQueue("[{\"handlerName\":\"web2App\",\"callbackId\":\"cb_1_1\",\"data\":"
                + "{\"api\":\"dataCache/setStorage\",\"params\":{\"key\":\"site\",\"data\":{\"n\":7}}}}]");
        // Idles so the module's answer, posted to the main looper, reaches the page.
        ShadowLooper.idleMainLooper();
        JSONObject reply = lastMessage(webView);
        // The reply's responseId echoes the page's callbackId, which is how the page matches the
        // answer to its call.
        assertEquals("cb_1_1", reply.getString("responseId"));
        assertEquals("success", reply.getJSONObject("responseData").getString("type"));
        // setStorage wrote the data as JSON into the "sp_cache_data" preferences under the key
        // "site".
        assertEquals(7, new JSONObject(SpHelper.getInstance("sp_cache_data").getString("site", "")).getInt("n"));

        client.flushMessageQueue("[{\"handlerName\":\"web2App\",\"callbackId\":\"cb_2_1\",\"data\":"
                + "{\"api\":\"dataCache/noSuchMethod\",\"params\":{}}}]");
        ShadowLooper.idleMainLooper();
        reply = lastMessage(webView);
        assertEquals("fail", reply.getJSONObject("responseData").getString("type"));
    }

    /** A page's callWebView reaches the other open page; a page registers, hears and removes its network listener. */
    @Test
    public void pageCallsTheOtherPageAndKeepsItsOwnNetworkListener() throws Exception {
        // A second page is opened in a container, and its bridge is injected so it can receive
        // messages.
        VeldeviaWebView other = findWebView(openContainer("/projects").getView());
        Field f = VeldeviaWebView.class.getDeclaredField("webViewClient");
        f.setAccessible(true);
        ((VeldeviaWebViewClient) f.get(other)).onPageFinished(other, "emodorfile://app.vendor.example/dist/#/projects");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The calling page is a bare WebView with its own client, separate from the container
        // page.
        WebView webView = new WebView(activity);
        VeldeviaWebViewClient client = new VeldeviaWebViewClient(webView, activity, null);
        client.onPageFinished(webView, "emodorfile://app.vendor.example/dist/#/attendance");
        client.flushMessageQueue("[{\"handlerName\":\"web2App\",\"callbackId\":\"cb_1_1\",\"data\":"
                + "{\"api\":\"page/callWebView\",\"params\":{\"team\":\"g1\"}}}]");
        ShadowLooper.idleMainLooper();
        // page/callWebView arrives at the other open page as page/onCallWebView, carrying the
        // caller's params.
        JSONObject called = lastMessage(other).getJSONObject("data");
        assertEquals("page/onCallWebView", called.getString("api"));
        assertEquals("g1", called.getJSONObject("params").getString("team"));

        // The same listen message is reused below with new callback ids.
        String listen = "[{\"handlerName\":\"web2App\",\"callbackId\":\"cb_2_1\",\"data\":{\"api\":\"network/onNetworkStatusChange\",\"params\":{}}}]";
        client.flushMessageQueue(listen);
        ShadowLooper.idleMainLooper();
        android.net.ConnectivityManager cm = activity.getSystemService(android.net.ConnectivityManager.class);
        // With no active network, the connectivity broadcast reports a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles for two seconds so the broadcast is handled and the listener's answer reaches the
        // page.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        JSONObject heard = lastMessage(webView);
        assertEquals("cb_2_1", heard.getString("responseId"));
        // res arrives as a JSON string inside responseData and is parsed again to read
        // isConnected.
        assertEquals(false, new JSONObject(heard.getJSONObject("responseData").getString("res")).getBoolean("isConnected"));
        // one listener a page; removed, it may register again
        client.flushMessageQueue(listen.replace("cb_2_1", "cb_3_1"));
        ShadowLooper.idleMainLooper();
        // A second registration from the same page is refused, and the page gets the
        // duplicate-registration message.
        assertTrue(lastJs(webView), lastJs(webView).contains("请勿重复注册"));
        client.flushMessageQueue(listen.replace("cb_2_1", "cb_4_1").replace("onNetworkStatusChange", "offNetworkStatusChange"));
        ShadowLooper.idleMainLooper();
        // offNetworkStatusChange answers success and removes the page's listener.
        assertEquals("success", lastMessage(webView).getJSONObject("responseData").getString("type"));
        // After removal, ApiClient's listener map is empty, so the page may register again.
        assertTrue(unnamed.ApiClient.INSTANCE.getNetworkStatusChangedListenerMap().isEmpty());
    }
}
