/*
 * Hosts one native ad inside a Flutter platform view. The constructor reads the creation params
 * and picks a loader by the type string; where the loader takes a view, it fills a FrameLayout
 * that getView hands to Flutter. Each view gets its own method channel named after its view id,
 * which sends splash ad events back to Dart as TTAdViewActions calls. Incoming calls reach
 * onMethodCall, and dispose detaches the handler.
 */
package com.lanvilor.driver.toutiaoad.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.loader.AdvertLoader;
import com.fh.xbanner.FhBanner;
import com.fh.xbanner.FhBannerLoader;
import com.fh.xbanner.callback.InnerPageCallBack;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class TTAdView implements PlatformView, MethodChannel.MethodCallHandler {

    private FrameLayout container;
    private final MethodChannel methodChannel;
    private Activity activity;

     /**
      * params must hold type, location, width and height, plus userId for cardAd and h5tabAd; a
      * missing key makes toString throw NullPointerException, and an unknown type leaves the
      * container empty.
      */
     TTAdView(Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params) {
         this.activity = activity;
        if (container == null){
            container = new FrameLayout(activity);
        }
         
        //此处以ID为通道
        methodChannel = new MethodChannel(messenger, "plugins.fanghe.top/TTAdView_" + id);
        methodChannel.setMethodCallHandler(this);

        String type = params.get("type").toString();
        String location = params.get("location").toString();
        // Width and height are parsed here, but none of the create methods passes them on to a
        // loader.
        Integer width = Integer.parseInt(params.get("width").toString());
        Integer height = Integer.parseInt(params.get("height").toString());

        switch (type) {
            case "splashAd":
                this.createSplashAd(location, width, height);
                break;
            case "bannerAd":
                this.createBannerAd(location, width, height);
                break;
            case "cardAd":
                String cardAdUserId = params.get("userId").toString();
                this.createCardAd(location, width, height, cardAdUserId);
                break;
             case "quitAd":
                this.createQuitAd(location, width, height);
                break;
            case "h5tabAd":
                String h5tabAdUserId = params.get("userId").toString();
                this.createH5tabAd(location, width, height, h5tabAdUserId);
                break;
             default:
                break;
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {

    }

    private void createSplashAd(String location, Integer width, Integer height) {
        AdvertLoader.get().loadSplash(location, activity, container, new BaseLoadCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("[csj] ", "showOpenAdvert onError() errorCode : " + errorCode + " ; errorMsg : " + errorMsg);
                // Errors are reported to Dart as onAdSkip and a normal finish as onAdTimeOver, so
                // both outcomes send Dart an event.
                adViewActions("onAdSkip");
            }

            @Override
            public void onFinish() {
                Log.d("[csj] ", "showOpenAdvert onFinish()");
                adViewActions("onAdTimeOver");
            }
        });
    }

    /**
     * 开屏广告回调
     *
     * @param actionType 回调事件
     */
    void adViewActions(String actionType) {
        // Sends a map with the single key actionType as the argument of TTAdViewActions on this
        // view's channel; the Dart reply, whether success, error or not implemented, is ignored.
        Map<String, String> map = new HashMap<>();
        map.put("actionType", actionType);
        methodChannel.invokeMethod("TTAdViewActions", map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {

            }

            @Override
            public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

            }

            @Override
            public void notImplemented() {

            }
        });
    }

     void createQuitAd(String location, Integer width, Integer height) {
        // The quit ad is loaded as an interstitial, so unlike the splash and banner it is not
        // drawn into the container and the platform view stays empty.
        AdvertLoader.get().loadInsert(location, activity, new BaseLoadCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }

     void createBannerAd(String location, Integer width, Integer height) {
        // The banner loader is given the container to draw into; its callbacks do nothing.
        AdvertLoader.get().loadBanner(location, activity, container, new BaseLoadCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

     void createCardAd(String location, Integer width, Integer height, String userId) {
        FhBanner fhBanner = new FhBanner(activity);
        // The FhBanner is added to the container before initBanner, so it is already in the view
        // that Flutter shows when the banner is filled.
        container.addView(fhBanner);
        FhBannerLoader.get().initBanner(location, fhBanner, activity, userId, new InnerPageCallBack() {
            @Override
            public void goInnerPage(String s, String s1) {

            }
        });
    }

    void createH5tabAd(String location, Integer width, Integer height,String userId){

    }
}
