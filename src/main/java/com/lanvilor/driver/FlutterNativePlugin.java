/*
 * Bridges a Flutter method channel to native Android services: install channel lookup, analytics
 * setup, screen density, OAID retrieval and ad SDK setup. Requests arrive in onMethodCall; some
 * reply through result, while density and OAID are pushed back later with channel.invokeMethod
 * under their own result names. Registering the ad SDK stores the host, waits up to five seconds
 * for an OAID, then fetches app config, then the ad list, stores it and initialises the ad SDK
 * with the stored app id, reporting each outcome over the channel. The static channel and
 * registrar are shared, so registerWith must run before registerTTAdSdk, and onAttachedToEngine
 * before any push.
 */
package com.lanvilor.driver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fh.library.advert.init.AdvertInitiator;
import com.fh.library.advert.interfacer.VipStatusInterface;
import com.fh.library.config.FhLibConfig;
import com.fh.library.config.FhLibInit;
import com.fh.library.tools.callback.Callback;
import com.fh.library.tools.database.DataBaseLoader;
import com.fh.library.tools.net.FhNetLoader;
import com.fh.library.tools.net.model.AdvertModel;
import com.fh.library.tools.net.model.FreeTimeModel;
import com.google.gson.Gson;
import com.lanvilor.driver.toutiaoad.view.TTAdActivityPlugin;
import com.lanvilor.driver.toutiaoad.view.TTAdVideoPlugin;
import com.lanvilor.driver.toutiaoad.view.TTAdViewFlutterPlugin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

public class FlutterNativePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
    VipStatusInterface {

  /**
   * After this delay the ad environment is initialised even if no OAID has arrived.
   */
  private static final long OAID_FETCH_TIMEOUT_MS = 5000L;

  public static String CHANNEL = "AndroidBridgeChannel";
  /**
   * Static, so every instance and every async callback pushes through the channel from the latest
   * engine attachment; onDetachedFromEngine sets it to null.
   */
  static MethodChannel channel;
  /**
   * Saved by registerWith and handed to the three ad view plugins in registerTTAdSdk.
   */
  static PluginRegistry _registrar;
  static FlutterNativePlugin _instance;
  private Context _context;
  private FlutterActivity activity;
  /**
   * Kept as a string; only the exact value "true" makes isUserVip return true, so a missing isVip
   * argument (null) reads as not VIP.
   */
  private String isVip = "false";

  /**
   * The cast means the activity passed to registerWith must be a FlutterActivity, or a
   * ClassCastException is thrown.
   */
  private FlutterNativePlugin(Activity activity, Context context) {
    this.activity = (FlutterActivity) activity;
    _context = context;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
    channel.setMethodCallHandler(this);
  }

  public static void registerWith(PluginRegistry registrar, Activity activity, Context context) {
    _registrar = registrar;
    _registrar.add(new FlutterNativePlugin(activity, context));
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("getAndroidChannel")) {
      // 获取渠道号
      // Flutter 对应方法名为 getAndroidChannel
      String channel = PackageUtil.getChannelName(_context, "UMENG_CHANNEL");
      result.success(channel);
    } else if (call.method.equals("getDeviceInfo") || call.method.equals("createDoc")) {
      // 不做处理
    } else if (call.method.equals("initUmeng")) {
      String appkey = call.argument("umengValue");

      initUmeng(appkey);

      result.success(true);
    } else if (call.method.equals("registerTTAdSdk")) {
      String hostUrl = call.argument("hostUrl");
      isVip = call.argument("isVip");
      registerTTAdSdk(hostUrl);
      result.success(true);

    } else if (call.method.equals("clearApplicationUserData")) {
      ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
      manager.clearApplicationUserData();
    } else if (call.method.equals("getDensity")) {
      float density = _context.getResources().getDisplayMetrics().density;
      // Density goes back as a separate channel call with a string such as "2.75", not through
      // result.
      channel.invokeMethod("getDensityResult", density + "");
    } else if (call.method.equals("getOaid")) {
      // The OAID arrives asynchronously; it is stored with setUmKey and then forwarded on the UI
      // thread, which requires _context to be an Activity.
      UMConfigure.getOaid(_context, new OnGetOaidListener() {
        @Override
        public void onGetOaid(String oaid) {
          Log.e("getOaId", "getOaId :" + oaid);
          FhLibInit.setUmKey(oaid);

          ((Activity) _context).runOnUiThread(() -> {
            // AndroidBridgeChannel
            channel.invokeMethod("getOaidResult", oaid);
          });
        }
      });
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    channel = null;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    Log.e("onAttachedToActivity", "onAttachedToActivity");

  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
  }

  @Override
  public void onDetachedFromActivity() {
  }

  /**
   * Runs pre-init, then the consent result, then init; consent is submitted as granted here.
   */
  private void initUmeng(String umengKey) {
    String channel = PackageUtil.getChannelName(_context, "UMENG_CHANNEL");

    UMConfigure.preInit(_context, umengKey, channel);

    //已经隐私政策授权时调用。传入 true 代表已获得授权；传入 false 代表拒绝授权。
    UMConfigure.submitPolicyGrantResult(_context, true);

    UMConfigure.init(this._context, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

    //调试开启日志
    UMConfigure.setLogEnabled(true);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    Log.i("UMLog", "UMConfigure.init 完成，AppKey=" + umengKey + ", Channel=" + channel);
  }

  /**
   * The host is set before the gated init so later network requests use it, while the ad view
   * plugins are registered at once without waiting for that async init.
   */
  private void registerTTAdSdk(String url) {
    Log.i("AdvertLib", "registerTTAdSdk hostUrl=" + url + ", channel=" + getCurrentChannel());

    // 设置广告服务器地址
    FhLibConfig.ADV_HOST = url;
    initAdvertEnvWithOaidGate();

    TTAdViewFlutterPlugin.registerWith(
        _registrar,
        activity);

    TTAdVideoPlugin.registerWith(
        _registrar,
        activity,
        activity);

    TTAdActivityPlugin.registerWith(
        _registrar,
        activity,
        activity);
  }

  // 等待 OAID 获取后初始化广告环境，超时或获取失败时也会继续初始化
  private void initAdvertEnvWithOaidGate() {
    Log.w("AdvertLib", "initAdvertEnvWithOaidGate ···");
    // didProceed lets exactly one of the timeout, the OAID callback or the exception path start
    // initAdvertEnv; the others see compareAndSet fail and stop.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final AtomicBoolean didProceed = new AtomicBoolean(false);

    final Runnable timeoutRunnable = new Runnable() {
      @Override
      public void run() {
        if (didProceed.compareAndSet(false, true)) {
          Log.w("AdvertLib", "OAID fetch timeout (" + OAID_FETCH_TIMEOUT_MS + "ms), proceed without setUmKey");
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              initAdvertEnv();
            }
          });
        }
      }
    };
    // Scheduled before getOaid so that a callback arriving immediately can still cancel it.
    mainHandler.postDelayed(timeoutRunnable, OAID_FETCH_TIMEOUT_MS);

    // The channel is set before the OAID fetch, so the ad library has it whichever path proceeds.
    FhLibInit.setChannel(getCurrentChannel());

    try {
      UMConfigure.getOaid(_context, new OnGetOaidListener() {
        @Override
        public void onGetOaid(String oaid) {
          Log.w("AdvertLib", "OAID onGetOaid ···");
          // Example: if the OAID comes back at 6000 ms, the 5000 ms timeout has already set the
          // flag, so this returns and init is not repeated.
          if (!didProceed.compareAndSet(false, true)) {
            Log.w("AdvertLib", "OAID arrived after timeout, ignored");
            return;
          }

          mainHandler.removeCallbacks(timeoutRunnable);

          // An empty or null OAID still proceeds, only without setUmKey.
          if (oaid == null || oaid.isEmpty()) {
            Log.w("getOaId", "getOaId is empty");
          } else {
            Log.e("getOaId", "getOaId :" + oaid);
            FhLibInit.setUmKey(oaid);
          }

          // Posted to the main looper so initAdvertEnv runs on the main thread whatever thread
          // delivered the OAID.
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              initAdvertEnv();
            }
          });
        }
      });
    } catch (Throwable e) {
      // If getOaid throws, the pending timeout is removed and init starts here instead, unless
      // another path already claimed the flag.
      mainHandler.removeCallbacks(timeoutRunnable);
      if (didProceed.compareAndSet(false, true)) {
        Log.e("AdvertLib", "UMConfigure.getOaid failed, proceed without setUmKey", e);
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            initAdvertEnv();
          }
        });
      }
    }

  }

  /**
   * The config result does not gate anything: both success and error move on to getAdvertList.
   */
  private void initAdvertEnv() {
    Log.d("AdvertLib", "initAdvertEnv start, channel=" + getCurrentChannel());

    FhNetLoader.getAppConfig(new Callback<FreeTimeModel>() {
      @Override
      public void onSuccess(FreeTimeModel data) {
        Log.d("AdvertLib", " getAppConfig onSuccess(),  FreeTimeModel = " + data);
        getAdvertList();
      }

      @Override
      public void onError(String message) {
        getAdvertList();
        Log.e("AdvertLib", "getAppConfig() onError : " + message);
      }
    });
  }

  /**
   * Stored AdvertModel rows are deleted before the fetch, so after a failed fetch the table stays
   * empty.
   */
  private void getAdvertList() {
    Log.d("AdvertLib", "getAdvertList start, channel=" + getCurrentChannel());
    // 获取广告配置信息
    LitePal.deleteAll(AdvertModel.class);
    FhNetLoader.getAdvertList(new Callback<List<AdvertModel>>() {
      @Override
      public void onSuccess(List<AdvertModel> data) {
        Log.d("AdvertLib", "getAdvertList onSuccess() :" + data);
        // An empty or null list is reported as advertLibError and nothing is saved.
        if (data == null || data.isEmpty()) {
          channel.invokeMethod("advertLibError", "model == null");
          return;
        }

        Gson gson = new Gson();
        String modelJson = gson.toJson(data);
        Log.d("AdvertLib", "modelJson : " + modelJson);
        // The list goes to Flutter as JSON before it is saved locally.
        channel.invokeMethod("getAdList", modelJson);

        // Saved before the app id lookup that follows.
        LitePal.saveAll(data);

        // 获取广告appId
        AdvertModel model = DataBaseLoader.getAdvertAppId();
        if (model == null) {
          channel.invokeMethod("advertLibError", "model == null");
          return;
        }

        AtomicBoolean isOpenAdvert = new AtomicBoolean(false);
        // Compared case-insensitively, so "OPEN" or "Open" also counts as open.
        isOpenAdvert.set(model.getAdvert_location().equalsIgnoreCase("open"));

        // The SDK is initialised on the UI thread and gets this plugin as its VipStatusInterface,
        // so isUserVip answers from the isVip value.
        activity.runOnUiThread(() -> {
          AdvertInitiator.get().initSdk(_context, model.getAdvert_param_0(), FhLibInit.getAppName(),
              FlutterNativePlugin.this, new AdvertInitiator.InitSDKCallback() {
                @Override
                public void success() {
                  Log.d("AdvertLib", "success()");
                  activity.runOnUiThread(() -> {
                    // An SDK that initialises but is not marked open is reported under the
                    // "AdvertLib onError" method name instead of advertLibSuccess.
                    if (!isOpenAdvert.get()) {
                      channel.invokeMethod("AdvertLib onError", "isOpenAdvert.get() == false");
                      return;
                    }

                    channel.invokeMethod("advertLibSuccess", "");
                  });
                }

                @Override
                public void fail(int code, String msg) {
                  Log.e("AdvertLib", "fail() code : " + code + " ; message : " + msg);
                  channel.invokeMethod("advertLibError", "fail() code : " + code + " ; message : " + msg);
                }
              });

        });
      }

      @Override
      public void onError(String message) {
        Log.e("AdvertLib", "advertLibError() :" + message);
        // A failed list request uses getAdvertListError, a different name from advertLibError, so
        // Flutter can tell the two apart.
        channel.invokeMethod("getAdvertListError", message);
      }
    });
  }

  /**
   * Null or empty channel names come back as "EMPTY", the value used in logs and passed to
   * FhLibInit.setChannel.
   */
  private String getCurrentChannel() {
    String channel = PackageUtil.getChannelName(_context, "UMENG_CHANNEL");
    if (channel == null || channel.isEmpty()) {
      return "EMPTY";
    }
    return channel;
  }

  @Override
  public boolean isUserVip() {
    return "true".equals(isVip);
  }
}
