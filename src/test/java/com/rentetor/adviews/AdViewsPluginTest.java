/*
 * Checks the ad plugins through a fresh example host per test. It creates each banner type over
 * the platform view channel, disposes it, and compares what the ad views logged; initialize calls
 * are checked by their answers and the admob log.
 */
package com.rentetor.adviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentetor.example.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad views of ad_views and com.rentetor~gdt_android_view, as the host registers them. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsPluginTest {
  ExampleHost host;

  @Before
  public void start() {
    host = new ExampleHost().start();
  }

  static List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
    return messages;
  }

  /**
   * Creates view 7 with the given type and params, checks the class name the host answers, and
   * calls reload on the view's channel when one is named. It then disposes the view and expects
   * the tag's log to hold exactly the load line and then the destroy line, e.g. "load BANNER
   * unitId=unit-7" and "destroy unitId=unit-7" for admob.
   */
  void createAndDispose(String viewType, Map<String, String> params, String view, String tag, String ids, String channel) {
    Object created = host.call("flutter/platform_views", "create", Map.of("id", 7, "viewType", viewType, "params", params)).value;
    assertEquals(view, created);
    if (channel != null) {
      assertEquals("notImplemented", host.call(channel, "reload", null).text);
    }
    assertEquals("success null", host.call("flutter/platform_views", "dispose", Map.of("id", 7)).text);
    assertEquals(List.of("load BANNER " + ids, "destroy " + ids), logs(tag));
  }

  @Test
  public void initializeWithTheAppId() {
    // value is null both for a null success and for an error, so the log line is what shows that
    // initialize ran with the app id.
    assertNull(host.call("ad_views", "initialize", Map.of("appid", "app-1")).value);
    assertEquals(List.of("initialize appId=app-1"), logs("MobileAds"));
  }

  @Test
  public void admobBannerForItsUnitAndItsChannel() {
    createAndDispose("adviews/admob_banner", Map.of("unitid", "unit-7"), "com.google.android.gms.ads.AdView", "AdView", "unitId=unit-7", "adviews/admob_banner/id_7");
  }

  @Test
  public void gdtBannerOfAdViews() {
    // The appid param reaches the banner as its app id, and unitid reaches it as its placement id.
    createAndDispose("adviews/gdt_banner", Map.of("unitid", "pos-1", "appid", "app-1"), "com.qq.e.ads.banner.BannerView", "BannerView", "appId=app-1 posId=pos-1", null);
  }

  @Test
  public void gdtAndroidViewInitializeAnswersNull() {
    assertEquals("success null", host.call("com.rentetor~gdt_android_view", "initialize", null).text);
  }

  @Test
  public void gdtBannerOfGdtAndroidView() {
    createAndDispose("com.rentetor~gdt_android_view/banner", Map.of("unitid", "pos-2", "appid", "app-2"), "com.qq.e.ads.banner.BannerView", "BannerView", "appId=app-2 posId=pos-2", null);
  }
}
