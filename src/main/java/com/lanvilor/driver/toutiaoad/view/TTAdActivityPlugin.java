/*
 * Bridges a Flutter method channel to interstitial ads. A Dart call named activity passes
 * location, width and height. The handler logs them and asks AdvertLoader to load an interstitial
 * for that location on the Activity supplied at registration. The channel lives in a static field
 * that is created on attach and cleared on detach. The Activity and Context arrive only through
 * registerWith, because the constructor is private.
 */
package com.lanvilor.driver.toutiaoad.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.loader.AdvertLoader;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 插屏广告插件
 */
public class TTAdActivityPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public static String CHANNEL = "TTActivityAdChannel";
    private Activity activity;
    private Context _context;
    private FrameLayout container;
    /**
     * Static, so every instance shares one channel; each attach replaces it and each detach sets
     * it to null.
     */
    static MethodChannel channel;
    static TTAdActivityPlugin _instance;

    private TTAdActivityPlugin(Activity activity, Context context) {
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

    /**
     * 注册插件
     */
    public static void registerWith(PluginRegistry registry, Activity activity, Context context) {
        registry.add(new TTAdActivityPlugin(activity, context));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            Log.d("TTAdActivityPlugin", "onMethodCall: method=" + call.method);
            if (call.method.equals("activity")) {
                String location = call.argument("location");
                // Calling toString before parseInt accepts both a number and numeric text, so 320
                // and "320" both give 320; text that is not a whole number makes parseInt throw
                // NumberFormatException.
                Integer width = Integer.parseInt(call.argument("width").toString());
                Integer height = Integer.parseInt(call.argument("height").toString());
                
                Log.d("TTAdActivityPlugin", "收到插屏广告请求: location=" + location + ", width=" + width + ", height=" + height);
                createActivityAd(location, width, height);
                // Success is sent as soon as the load has been started, so true means the request
                // was made, not that the ad was shown; it is sent even when createActivityAd
                // returned early because the Activity was null.
                result.success(true);
            } else {
                Log.e("TTAdActivityPlugin", "未知的方法: " + call.method);
                result.notImplemented();
            }
    }

    void createActivityAd(String location, Integer width, Integer height) {
        Log.d("TTAdActivityPlugin", "createActivityAd() 开始执行");
        Log.d("TTAdActivityPlugin", "参数: location=" + location + ", width=" + width + ", height=" + height);
        Log.d("TTAdActivityPlugin", "Activity: " + (activity != null ? activity.getClass().getSimpleName() : "null"));
        
        if (activity == null) {
            Log.e("TTAdActivityPlugin", "❌ Activity 为 null，无法显示广告");
            return;
        }
        
        Log.d("TTAdActivityPlugin", "调用 AdvertLoader.get().loadInsert()");
        // Only location and the Activity reach the loader; width and height are only logged, and
        // load results go to the log rather than back to Dart.
        AdvertLoader.get().loadInsert(location, activity, new BaseLoadCallback() {

            @Override
            public void onFinish() {
                Log.d("TTAdActivityPlugin", "✅ 插屏广告展示完成: location=" + location);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("TTAdActivityPlugin", "❌ 插屏广告加载失败: location=" + location);
                Log.e("TTAdActivityPlugin", "错误码: " + errorCode + ", 错误信息: " + errorMsg);
            }
        });
    }
}
