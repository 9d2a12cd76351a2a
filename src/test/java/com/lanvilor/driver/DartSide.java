package com.lanvilor.driver;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Plays the app's Dart side for the tests and the start example: it starts MainActivity and drives it. */
class DartSide {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

    /** The reply to one call, as text; null while none came. */
    static class Reply implements MethodChannel.Result {
        String text;

        @Override
        public void success(Object result) {
            text = "success " + result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error " + errorCode + " " + errorMessage;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }

    Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        dart.callFromDart(channel, method, arguments, reply);
        settle();
        return reply;
    }

    /** Creates an ad view as Dart would, in the activity's content. */
    PlatformView view(int id, Map<String, Object> params) {
        PlatformView view = activity.getFlutterEngine().getPlatformViewRegistry()
                .createView("plugins.fanghe.top/TTAdView", id, params);
        activity.setContentView(view.getView());
        settle();
        return view;
    }

    /** Lets the main looper and background work run until nothing more comes (10 s at most). */
    void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int round = 0, quiet = 0, seen = -1; round < 200 && quiet < 10; round++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            boolean pending = !looper.getNextScheduledTaskTime().equals(Duration.ZERO);
            quiet = pending || dart.sent.size() != seen ? 0 : quiet + 1;
            seen = dart.sent.size();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last call that Android sent to Dart under `method`, or null. */
    MethodCall sent(String method) {
        MethodCall found = null;
        for (DartExecutor.Sent sent : dart.sent) {
            if (sent.call.method.equals(method)) {
                found = sent.call;
            }
        }
        return found;
    }

    /** The texts that a view holds. */
    static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shown(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
