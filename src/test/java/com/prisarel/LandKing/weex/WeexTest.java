/*
 * Calls the modules and native components the app registers with Weex straight through
 * WXSDKEngine, with a WXSDKInstance bound to the main activity standing in for a page. Before each
 * test, setUp logs in as user 13800000001, launches the app and follows it to the first activity.
 * call invokes a module method and lets the host settle before returning. callback also appends a
 * JSCallback as the last argument, merges whatever the module answers into the shared answer map,
 * and reads one key from it. Results are checked through toasts, started intents, the clipboard,
 * AppState and the views the components create.
 */
package com.prisarel.LandKing.weex;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;
import android.app.AlertDialog;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.ui.activity.BrowserActivity;
import com.prisarel.LandKing.ui.activity.ImageBrowseActivity;
import com.prisarel.LandKing.ui.activity.MessageActivity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The modules the app registers with Weex, called as a page on the main screen would call them. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {

    private AppHost host;
    private WXSDKInstance page;
    private Activity main;
    /**
     * JUnit makes a new test object for each test, so this map starts empty each time. Within a
     * test, answers pile up and a later answer replaces an earlier value under the same key.
     */
    private final Map<String, Object> answer = new HashMap<>();

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
        host.saveLogin("13800000001", "123456");
        DbService.shareInstance().updateGuide();
        host.launch();
        main = host.follow();
        // Fails early if launch did not register the app's modules, with audioplayer as the
        // sample.
        assertNotNull(WXSDKEngine.getModuleClass("audioplayer"));
        page = new WXSDKInstance(main);
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Object call(String module, String method, Object... args) {
        Object result = WXSDKEngine.callModuleMethod(page, module, method, args);
        // Settling before the return lets the checks that follow see toasts, started activities
        // and callbacks that the module posted.
        host.settle();
        return result;
    }

    private Object callback(String module, String method, String key, Object... args) {
        // The callback goes in one slot past the given arguments, so module methods receive it as
        // their last parameter.
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = new com.taobao.weex.bridge.JSCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void invoke(Object data) {
                answer.putAll((Map<String, Object>) data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
        call(module, method, all);
        // Gives null if the module never called back or used another key.
        return answer.get(key);
    }

    @Test
    public void eventOpenUrlRoutesInAppLinksAndWebPages() {
        call("event", "openURL", "king://myMessageCenter");
        // getNextStartedActivity takes the intent off the queue, so the second check sees only the
        // second openURL.
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        call("event", "openURL", "https://www.sample-app.example/about");
        next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myModulePrintLogToastsTheText() {
        call("MyModule", "printLog", "来自页面的日志");
        assertEquals("来自页面的日志", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolsAnswerVersionTokenCacheAndClipboardAndOpenTheImageViewer() {
        assertEquals("2.4.0", callback("tools", "version", "version"));
        assertEquals(AppState.getToken(), callback("tools", "getToken", "token"));
        assertNotNull(callback("tools", "getSysCache", "cacheSize"));
        call("tools", "clearSysCache");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        call("tools", "setCipboard", "王者地产");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("王者地产", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        call("tools", "browserImage", "https://img.sample-app.example/u1.png");
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void toolsLogoutEndsTheSessionAndTheSavedLogin() {
        call("tools", "logout");
        // After logout, no saved login entity is left to restore.
        assertEquals(null, DbService.shareInstance().getShadowEntity().blockingGet().orNull());
        host.tap(main.findViewById(R.id.rb_four));
        assertTrue(AppHost.texts(main).contains("请登录"));
    }

    @Test
    public void audioPlayerKeepsThePlayListAndRefusesWhatItCannotDo() {
        // With the list cleared, play has nothing to play, and the toast says so.
        call("audioplayer", "clearList");
        call("audioplayer", "play");
        assertEquals("暂无可播放的音频", ShadowToast.getTextOfLatestToast());
        call("audioplayer", "add", "https://media.sample-app.example/a1.mp3", "第一讲");
        assertTrue(((String) callback("audioplayer", "getList", "list")).contains("第一讲"));
        // With a single item in the list, next has nowhere to go.
        call("audioplayer", "next");
        assertEquals("没有下一首了哦~", ShadowToast.getTextOfLatestToast());
        call("audioplayer", "show");
        assertEquals("请播放音频后再显示", ShadowToast.getTextOfLatestToast());
        // speedUp reports the speed it was given, 1.5, under the key speed.
        assertEquals(1.5f, callback("audioplayer", "speedUp", "speed", 1.5f));
        call("audioplayer", "setAudioType", "2");
        // setAudioType stores the type in AppState as the string it was given.
        assertEquals("2", AppState.getCourseType());
    }

    private WXComponent<?> component(String type, String prop, Object value) {
        // Builds the component with ref 1 under _root and no parent component, then sets one
        // property and settles so the host view reflects it.
        WXComponent<?> made = WXSDKEngine.createComponent(page, type, null, new BasicComponentData("1", type, "_root"));
        made.updateProperties(java.util.Collections.singletonMap(prop, value));
        host.settle();
        return made;
    }

    @Test
    public void nativeComponentsShowTheirPropsAndTheVideoPlays() {
        TextView tel = (TextView) component("richTextView", "tel", "4008001234").getHostView();
        assertEquals("4008001234", tel.getText().toString());
        // The span range 0 to 10 covers the whole ten-digit number, and its URLSpan must dial it
        // as tel:4008001234.
        assertEquals("tel:4008001234", ((Spanned) tel.getText()).getSpans(0, 10, URLSpan.class)[0].getURL());
        assertTrue(component("circleImageView", "src", "https://img.sample-app.example/u1.png").getHostView() instanceof ImageView);

        StandardGSYVideoPlayer video = (StandardGSYVideoPlayer) component("nativeVideo", "src", "https://media.sample-app.example/1021.mp4").getHostView();
        video.getStartButton().performClick();
        // off Wi-Fi the player asks first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs 30 seconds of main-looper time. The position must land within one second of 30000
        // ms, and the duration must exceed it, so the video is still playing, not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(30_000, GSYVideoManager.instance().getCurrentPosition(), 1_000);
        assertTrue(GSYVideoManager.instance().getDuration() > 30_000);
    }
}
