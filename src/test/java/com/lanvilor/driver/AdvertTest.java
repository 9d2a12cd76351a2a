/*
 * Runs the app's ad setup against a loopback HTTP server that serves a fixed app config and a
 * replaceable ad list, then checks what reaches the Dart side. Each test first calls register,
 * which sends registerTTAdSdk with the server's address and a VIP flag and waits for an end
 * message. The tests then create ad views or call the video and activity channels through
 * DartSide.
 */
package com.lanvilor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fh.library.tools.database.DataBaseLoader;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ad jobs, against a local ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    /**
     * The appid row at location open holds the app id 5001 in advert_param_0; the other rows give
     * the locations that the views and videos below look up.
     */
    private static final String LIST = "[{\"advert_type\":\"appid\",\"advert_location\":\"open\",\"advert_param_0\":\"5001\"},"
            + "{\"advert_type\":\"splash\",\"advert_location\":\"splash_home\"},"
            + "{\"advert_type\":\"banner\",\"advert_location\":\"banner_home\"},"
            + "{\"advert_type\":\"reward\",\"advert_location\":\"reward_home\"}]";

    /**
     * Register stops waiting at the first of these that is sent, whether the setup succeeded or
     * failed.
     */
    private static final String[] ENDS = {"advertLibSuccess", "advertLibError", "AdvertLib onError", "getAdvertListError"};

    private final DartSide dart = new DartSide();
    private HttpServer server;
    /**
     * These decide what the next list request answers; a test changes them before its next
     * register call.
     */
    private int listStatus = 200;
    private String list = LIST;
    private String listQuery;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which register reads back into hostUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/config", exchange -> answer(exchange, 200, "{\"free_time\":\"0\"}"));
        server.createContext("/advert/list", exchange -> {
            listQuery = exchange.getRequestURI().getQuery();
            answer(exchange, listStatus, list);
        });
        server.start();
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void register(String isVip) {
        // Clearing first keeps an end message from an earlier register from stopping this wait,
        // and lets the asserts see only this round's calls.
        dart.dart.sent.clear();
        dart.call("AndroidBridgeChannel", "registerTTAdSdk",
                Map.of("hostUrl", "http://127.0.0.1:" + server.getAddress().getPort(), "isVip", isVip));
        // The ad server answers off the main thread: wait for the end of the setup.
        for (int round = 0; round < 10 && Stream.of(ENDS).allMatch(end -> dart.sent(end) == null); round++) {
            dart.settle();
        }
    }

    private PlatformView view(String type, String location) {
        // Map.of is immutable, so the params are copied into a HashMap before userId is added.
        Map<String, Object> params = new HashMap<>(Map.of("type", type, "location", location, "width", 320, "height", 50));
        params.put("userId", "u1");
        return dart.view(7, params);
    }

    @Test
    public void registerTTAdSdkSendsTheListSavesItAndInitsTheSdk() {
        register("false");
        // The channel is the manifest meta-data value official, and umKey goes out empty because
        // the loader turns a null key into "".
        assertEquals("channel=official&umKey=", listQuery);
        assertEquals(LIST, dart.sent("getAdList").arguments);
        assertEquals("5001", DataBaseLoader.getAdvertAppId().getAdvert_param_0());
        assertNotNull(dart.sent("advertLibSuccess"));
    }

    @Test
    public void registerTTAdSdkReportsEachFailure() {
        // An empty list and a list with no appid row both end in model == null; in the second case
        // getAdList is still sent first.
        list = "[]";
        register("false");
        assertEquals("model == null", dart.sent("advertLibError").arguments);
        list = "[{\"advert_type\":\"splash\",\"advert_location\":\"splash_home\"}]";
        register("false");
        assertNotNull(dart.sent("getAdList"));
        assertEquals("model == null", dart.sent("advertLibError").arguments);
        // An empty app id makes the stub's initSdk fail, and the reported message starts with
        // fail() code.
        list = "[{\"advert_type\":\"appid\",\"advert_location\":\"open\",\"advert_param_0\":\"\"}]";
        register("false");
        assertTrue(dart.sent("advertLibError").arguments.toString().startsWith("fail() code"));
        // An appid row at a location other than open ends in AdvertLib onError and never in
        // success.
        list = "[{\"advert_type\":\"appid\",\"advert_location\":\"closed\",\"advert_param_0\":\"5001\"}]";
        register("false");
        assertNotNull(dart.sent("AdvertLib onError"));
        assertNull(dart.sent("advertLibSuccess"));
        // The loader's exception text reaches Dart as it is: a 500 status gives IOException("HTTP
        // 500"), whose toString is java.io.IOException: HTTP 500.
        listStatus = 500;
        register("false");
        assertEquals("java.io.IOException: HTTP 500", dart.sent("getAdvertListError").arguments);
    }

    @Test
    public void vipUserIsShownNoAd() {
        register("true");
        // For a VIP user the ad loader finishes without adding its placeholder, so the banner
        // holds no text and the video still replies true.
        assertEquals("", DartSide.shown(view("bannerAd", "banner_home").getView()));
        assertEquals("success true", dart.call("TTVideoAdChannel", "incentiveVideo", Map.of("location", "reward_home")).text);
    }

    @Test
    public void incentiveVideoRepliesTrueOnFinishAndFalseOnError() {
        register("false");
        assertEquals("success true", dart.call("TTVideoAdChannel", "incentiveVideo", Map.of("location", "reward_home")).text);
        assertEquals("奖励已发放，功能已解锁", ShadowToast.getTextOfLatestToast());
        assertEquals("success false", dart.call("TTVideoAdChannel", "incentiveVideo", Map.of("location", "nowhere")).text);
        // The text is the error code 2 followed by the loader's message, no advert at nowhere.
        assertEquals("2no advert at nowhere", ShadowToast.getTextOfLatestToast());
        DartSide.Reply first = new DartSide.Reply(), second = new DartSide.Reply();
        // Both calls go out before settle; rewards answer later on the main looper, so each reply
        // must reach its own Result.
        dart.dart.callFromDart("TTVideoAdChannel", "incentiveVideo", Map.of("location", "reward_home"), first);
        dart.dart.callFromDart("TTVideoAdChannel", "incentiveVideo", Map.of("location", "nowhere"), second);
        dart.settle();
        assertEquals("success true", first.text);
        assertEquals("success false", second.text);
    }

    @Test
    public void activityRepliesTrueAndOtherMethodsAreNotImplemented() {
        register("false");
        Map<String, Object> args = Map.of("location", "insert_home", "width", 320, "height", 480);
        assertEquals("success true", dart.call("TTActivityAdChannel", "activity", args).text);
        assertEquals("notImplemented", dart.call("TTActivityAdChannel", "close", null).text);
    }

    @Test
    public void adViewsShowTheirAdByType() {
        register("false");
        PlatformView splash = view("splashAd", "splash_home");
        assertEquals("Ad: splash_home", DartSide.shown(splash.getView()));
        MethodCall action = dart.sent("TTAdViewActions");
        assertEquals(Map.of("actionType", "onAdTimeOver"), action.arguments);
        // The action went out on the view's own channel, which is the view type followed by _ and
        // the id 7.
        assertEquals("plugins.fanghe.top/TTAdView_7", dart.dart.sent.get(dart.dart.sent.size() - 1).channel);
        assertEquals("Ad: banner_home", DartSide.shown(view("bannerAd", "banner_home").getView()));
        assertEquals("Ad: banner_home", DartSide.shown(view("cardAd", "banner_home").getView()));
        assertEquals("", DartSide.shown(view("quitAd", "banner_home").getView()));
        assertEquals("", DartSide.shown(view("h5tabAd", "banner_home").getView()));
        assertEquals("", DartSide.shown(view("other", "banner_home").getView()));
        splash.dispose();
        // After dispose the channel has no handler left, so the DartExecutor stub answers
        // notImplemented.
        assertEquals("notImplemented", dart.call("plugins.fanghe.top/TTAdView_7", "any", null).text);
    }

    @Test
    public void splashWithoutAdvertSkips() {
        register("false");
        view("splashAd", "nowhere");
        // A splash with no saved advert at its location sends onAdSkip instead of onAdTimeOver.
        assertEquals(Map.of("actionType", "onAdSkip"), dart.sent("TTAdViewActions").arguments);
    }
}
