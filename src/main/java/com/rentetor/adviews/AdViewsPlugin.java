/*
 * Sets up the plugin's "ad_views" method channel and registers the AdMob and GDT banner view
 * factories. registerWith must run first, because it creates the channel, attaches a handler that
 * keeps the registrar, and registers both view types. onMethodCall then answers
 * "getPlatformVersion" with the Android release string, answers "initialize" by starting Mobile
 * Ads with the given app id, and replies notImplemented to every other method.
 */
package com.rentetor.adviews;

import android.os.Build;

import com.google.android.gms.ads.MobileAds;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

public class AdViewsPlugin implements MethodCallHandler {

  private final Registrar registrar;
  private final MethodChannel channel;

  /** Plugin registration. */
  public static void registerWith(Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "ad_views");
    channel.setMethodCallHandler(new AdViewsPlugin(registrar, channel));

    registrar
            .platformViewRegistry()
            .registerViewFactory(
                    "adviews/admob_banner", new AVAdmobBannerFactory(registrar.messenger()));

    registrar
            .platformViewRegistry()
            .registerViewFactory(
                    "adviews/gdt_banner", new AVGdtBannerFactory(registrar.messenger(),registrar.activity()));
  }

  private AdViewsPlugin(Registrar registrar, MethodChannel channel) {
    this.registrar = registrar;
    this.channel = channel;
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    if (call.method.equals("getPlatformVersion")) {
      // On a device running release 10 the reply is "Android 10".
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("initialize")) {

      // This is null when the call has no "appid" argument.
      String appId = call.argument("appid");
      MobileAds.initialize(registrar.context(),appId);

      result.success(null);
    } else {
      result.notImplemented();
    }
  }
}
