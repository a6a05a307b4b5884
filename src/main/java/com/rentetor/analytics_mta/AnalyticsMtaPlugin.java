/*
 * Connects Flutter calls on one method channel to the StatService analytics library. registerWith
 * installs a single handler that holds the registrar, and each call reads its string arguments and
 * hands them to StatService together with a context taken from the registrar. initialize turns off
 * debug output and hooks activity lifecycle callbacks on the application. logEvent, enterPage and
 * leavePage record a custom event or the start and end of a page.
 */
package com.rentetor.analytics_mta;

import android.os.Build;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.util.Properties;

/**
 * Bridges the "com.rentetor/analytics_mta" channel to StatService. Every branch answers exactly
 * once, and unknown methods get notImplemented.
 */
public class AnalyticsMtaPlugin implements MethodCallHandler {
  /**
   * Kept so that each call can fetch the current context or activity instead of one captured when
   * the plugin is registered.
   */
  final Registrar registrar;


  public static void registerWith(Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.rentetor/analytics_mta");
    channel.setMethodCallHandler(new AnalyticsMtaPlugin(registrar));
  }



  AnalyticsMtaPlugin(Registrar registrar){
    this.registrar = registrar;
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    if (call.method.equals("getPlatformVersion")){
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else if (call.method.equals("initialize")) {
      registrar.context();

      //可选特性---调试信息的开关，release时请关闭
      StatConfig.setDebugEnable(false);

      // Registering on the Application rather than one activity lets StatService observe the
      // lifecycle of every activity in the app.
      StatService.registerActivityLifecycleCallbacks(registrar.activity().getApplication());

      result.success(null);
    }
    else if (call.method.equals("logEvent")){
      String eventName = call.argument("eventName");

      Properties prop = new Properties();
      // The event name serves both as the event id and as its single property, so "share" is
      // recorded as event "share" with {eventName=share}.
      prop.setProperty("eventName", eventName);

      registrar.activeContext();
      StatService.trackCustomKVEvent(registrar.activeContext(), eventName, prop);

      result.success(null);
    }
    else if (call.method.equals("enterPage")){
      String pageName = call.argument("pageName");
      // Page timing is paired by name, so leavePage needs the same pageName string.
      StatService.trackBeginPage(registrar.activeContext(), pageName);

      result.success(null);
    }
    else if (call.method.equals("leavePage")){
      String pageName = call.argument("pageName");
      StatService.trackEndPage(registrar.activeContext(), pageName);

      result.success(null);
    }
    else {
      result.notImplemented();
    }
  }
}
