/*
 * Checks the AndroidBridgeChannel methods that need no ad server by reading the reply text or the
 * last call sent to Dart. Each test runs on a fresh activity, started by its own DartSide.
 */
package com.lanvilor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The jobs of the AndroidBridgeChannel that need no ad server. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final DartSide dart = new DartSide();

    private DartSide.Reply call(String method, Object arguments) {
        return dart.call("AndroidBridgeChannel", method, arguments);
    }

    @Test
    public void startOpensTheAdvertDatabaseAtVersion3() {
        // The stub database manager names the file adv_ plus its tag, so this file shows that the
        // start opened the ad database with tag driver at version 3.
        String path = dart.activity.getDatabasePath("adv_driver").getPath();
        assertEquals(3, SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).getVersion());
    }

    @Test
    public void getAndroidChannelRepliesTheManifestChannel() {
        // official is the channel value in the manifest meta-data.
        assertEquals("success official", call("getAndroidChannel", null).text);
    }

    @Test
    public void getDeviceInfoAndCreateDocAreIgnored() {
        // Both methods leave their Result unanswered, so text stays null, and neither sends
        // anything to Dart.
        assertNull(call("getDeviceInfo", null).text);
        assertNull(call("createDoc", null).text);
        assertTrue(dart.dart.sent.isEmpty());
    }

    @Test
    public void initUmengRepliesTrue() {
        assertEquals("success true", call("initUmeng", Map.of("umengValue", "key")).text);
    }

    @Test
    public void clearApplicationUserDataWipesTheData() {
        call("clearApplicationUserData", null);
        ActivityManager manager = (ActivityManager) dart.activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void getDensitySendsTheDensity() {
        call("getDensity", null);
        assertEquals("2.0", dart.sent("getDensityResult").arguments);
    }

    @Test
    public void getOaidSendsTheResult() {
        call("getOaid", null);
        assertNotNull(dart.sent("getOaidResult"));
    }
}
