/*
 * Registers a method channel and a factory for the "com.rentetor~gdt_android_view/banner" view
 * type. The channel answers only initialize, so banner work is done by views the factory creates.
 */
package com.solrero.gdt_android_view;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

public class GdtAndroidViewPlugin implements MethodCallHandler {

  private final Registrar registrar;
  private final MethodChannel channel;

  public static void registerWith(Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.rentetor~gdt_android_view");
    channel.setMethodCallHandler(new GdtAndroidViewPlugin(registrar,channel));
    // The factory keeps the activity returned at registration time, and every banner it creates
    // later is built on that activity.
    registrar.platformViewRegistry().registerViewFactory("com.rentetor~gdt_android_view/banner",new AVGdtBannerFactory(registrar.messenger(),registrar.activity()));
  }

  /**
   * Private, so registerWith is the only place an instance is created.
   */
  private GdtAndroidViewPlugin(Registrar registrar, MethodChannel channel){
    this.registrar= registrar;
    this.channel = channel;
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    if (call.method.equals("initialize")) {
      // No setup is done here; the call simply reports success with a null value.
      result.success(null);
    }
      else {
      result.notImplemented();
    }
  }
}
