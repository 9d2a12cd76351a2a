/*
 * Starts MainActivity and replays a text file of calls as the Dart side would make them. For each
 * line it prints the reply or view text, every call the line caused toward Dart, any new toast,
 * and whether the app data is cleared. A line is a channel, a method and optional JSON arguments,
 * or view with an id and JSON params, or dispose with an id. Views are kept by id so that a later
 * dispose can find them.
 */
package com.lanvilor.driver;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: starts the app and plays its Dart side from a calls file (see the README).
 * Run with `mvn test -Dtest=StartExample -Dcalls=FILE`; `mvn test` alone leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws IOException {
        DartSide dart = new DartSide();
        System.out.println("started " + dart.activity.getLocalClassName() + ", databases " + Arrays.toString(dart.activity.databaseList()));
        // Numbers without a fraction parse as Long, so a width of 320 stays 320 rather than
        // becoming the Double 320.0 that plain Gson gives.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        ActivityManager manager = (ActivityManager) dart.activity.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, PlatformView> views = new HashMap<>();
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // At most three parts, so JSON with spaces stays whole in part[2]: view 7 {...} gives
            // view, 7 and the params, and a two-word line gets null arguments.
            String[] part = line.split(" ", 3);
            Object arguments = part.length < 3 ? null : gson.fromJson(part[2], Object.class);
            // The size before the step marks where this line's calls start in the sent record.
            int sent = dart.dart.sent.size();
            if (part[0].equals("view")) {
                views.put(part[1], dart.view(Integer.parseInt(part[1]), (Map<String, Object>) arguments));
                System.out.println("  view holds: \"" + DartSide.shown(views.get(part[1]).getView()) + "\"");
            } else if (part[0].equals("dispose")) {
                views.get(part[1]).dispose();
            } else {
                System.out.println("  reply: " + dart.call(part[0], part[1], arguments).text);
            }
            for (DartExecutor.Sent call : dart.dart.sent.subList(sent, dart.dart.sent.size())) {
                System.out.println("  to Dart on " + call.channel + ": " + call.call.method + " " + call.call.arguments);
            }
            // Comparing with the last count prints a toast only when a new one has appeared.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (shadowOf(manager).isApplicationUserDataCleared()) {
                System.out.println("  the app's data is cleared");
            }
        }
    }
}
