/*
 * Shows rewarded video ads for Flutter. An incentiveVideo call with a location starts
 * AdvertLoader.loadReward on the registered Activity. The pending channel result is answered later
 * from the reward callbacks: true when the video finishes, false on error or skip, each with a
 * short Toast. The static channel is set up on attach and cleared on detach.
 */
package com.lanvilor.driver.toutiaoad.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fh.library.advert.callback.RewardLoadCallback;
import com.fh.library.advert.loader.AdvertLoader;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 穿山甲激励视频广告
 */
public class TTAdVideoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private Activity activity;
    private Context _context;
    static MethodChannel channel;
    public static String CHANNEL = "TTVideoAdChannel";
    /**
     * Holds the result of the latest incentiveVideo call until createVideoAd reads it; each new
     * call overwrites it.
     */
    MethodChannel.Result finishResult;
    private TTAdVideoPlugin(Activity activity, Context context) {
        this.activity = activity;
        this._context = context;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    public static void registerWith(PluginRegistry registry, Activity activity, Context context) {
        registry.add(new TTAdVideoPlugin(activity, context));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("incentiveVideo")) {
            String location = call.argument("location");
            // The reply waits for a reward callback; each load answers the `result` of its own call.
            finishResult = result;
            createVideoAd(location);
        }
    }

    private void createVideoAd(String location) {
        // Copied into a final local so that a later call overwriting finishResult cannot send this
        // load's outcome to another caller.
        final MethodChannel.Result reply = finishResult;
        AdvertLoader.get().loadReward(location, activity, new RewardLoadCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                reply.success(false);
                // The Toast text is the error code followed directly by the message with no
                // separator, so code 40001 and message "no ad" show "40001no ad".
                Toast.makeText(_context, errorCode + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSkip() {
                reply.success(false);
                Toast.makeText(_context, "未完成任务，无法获取奖励", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                reply.success(true);
                Toast.makeText(_context, "奖励已发放，功能已解锁", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
