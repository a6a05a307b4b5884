/*
 * Tests the foundation plugin's channel against a fresh example host. Results are read from the
 * plugin's own answers and from Robolectric's view of the application: started intents, the
 * clipboard, secure settings, package info and shared preferences. Package info and settings are
 * changed before the call whose outcome depends on them. The device id and the first launch time
 * are kept across calls, so tests that need a fresh value set their inputs first or clear the
 * default preferences.
 */
package com.rentetor.flutter_zm_foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.rentetor.example.ExampleHost;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FlutterZmFoundationPluginTest {
  static final String CHANNEL = "com.rentetor/flutter_zm_foundation";
  ExampleHost host;
  Application app;

  @Before
  public void start() {
    host = new ExampleHost().start();
    app = host.activity.getApplication();
  }

  /**
   * Builds the argument map from alternating keys and values, and sends a map even when it is
   * empty. For example, call("setString", "key", "k", "value", "abc") sends {key=k, value=abc}.
   * Only the success value comes back, so errors and notImplemented both read as null.
   */
  Object call(String method, Object... keysAndValues) {
    Map<String, Object> arguments = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return host.call(CHANNEL, method, arguments).value;
  }

  /**
   * Pops the next intent the host activity started, or null when none is left; each test consumes
   * them in order.
   */
  Intent started() {
    return shadowOf(host.activity).getNextStartedActivity();
  }

  PackageInfo packageInfo() {
    // The mutable entry behind the package manager, so changes to the install time or the
    // meta-data are seen by the plugin's next lookup.
    return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
  }

  @Test
  public void getPlatformVersionOnEachChannelThatOffersIt() {
    for (String channel : Arrays.asList(CHANNEL, "ad_views", "com.rentetor/analytics_mta")) {
      assertEquals("Android " + Build.VERSION.RELEASE, host.call(channel, "getPlatformVersion", null).value);
    }
  }

  @Test
  public void getDeviceIdIsComputedOnceAndKept() {
    Object first = call("getDeviceID");
    // Changing the Android id after the first call must not change the answer, which shows the id
    // is kept rather than recomputed; 36 is the length of a UUID's text form.
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    assertEquals(36, first.toString().length());
    assertEquals(first, call("getDeviceID"));
  }

  String deviceIdFor(long firstInstallTime, String androidId) {
    // Set before the test's first getDeviceID, because once computed the id is kept.
    packageInfo().firstInstallTime = firstInstallTime;
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    return (String) call("getDeviceID");
  }

  @Test
  public void getDeviceIdBeforeTheCutoffUsesTheBuildInfo() {
    // 2026-08-29 23:59 in UTC+8, a minute before the cutoff.
    assertEquals(FlutterZmFoundationPlugin.deviceIdFromBuildInfo(), deviceIdFor(1788019140000L, "0123456789abcdef"));
  }

  @Test
  public void getDeviceIdAfterTheCutoffUsesAndroidId() {
    String expected = UUID.nameUUIDFromBytes("android_id:0123456789abcdef".getBytes(StandardCharsets.UTF_8)).toString();
    // The two install times differ by 60000 ms, one minute on either side of the cutoff. After the
    // cutoff the id is the name-based UUID of android_id: plus the Android id.
    assertEquals(expected, deviceIdFor(1788019200000L, "0123456789abcdef"));
  }

  @Test
  public void getDeviceIdRejectsPlaceholderAndroidIds() {
    for (String rejected : Arrays.asList("9774D56D682E549C", "unknown", "0000000000000000")) {
      String id = deviceIdFor(1788019200000L, rejected);
      // Each rejected value leads to a random, version 4, UUID instead of one derived from the
      // Android id.
      assertEquals(4, UUID.fromString(id).version());
      // Clears the kept id, so the next value is computed afresh.
      PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }
  }

  @Test
  public void directories() {
    assertEquals(app.getDir("flutter", Context.MODE_PRIVATE).getPath(), call("getGroupDataPath"));
    assertEquals(app.getFilesDir().getAbsolutePath() + "/Documents", call("getDocmentsPath"));
  }

  @Test
  public void clipboardWrittenAndRead() {
    // Without content, setPasteString answers 0 and writes nothing, so pasteString still finds no
    // clip.
    assertEquals(0, call("setPasteString"));
    assertNull(call("pasteString"));
    assertEquals(1, call("setPasteString", "content", "copied"));
    assertEquals("copied", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    assertEquals("copied", call("pasteString"));
  }

  @Test
  public void openExternallyViewsTheUrl() {
    // Without a url, nothing is started and the answer is 0. Any scheme, mailto included, is
    // opened with ACTION_VIEW.
    assertEquals(0, call("openExternally"));
    assertNull(started());
    assertEquals(1, call("openExternally", "url", "https://example.com/a"));
    Intent intent = started();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://example.com/a", intent.getDataString());
    assertEquals(1, call("openExternally", "url", "mailto:a@example.com"));
    assertEquals("mailto:a@example.com", started().getDataString());
  }

  @Test
  public void gotoRateAndRequestReviewOpenTheStoreOfTheInstallChannel() {
    for (String method : Arrays.asList("gotoRate", "requestReview")) {
      assertNull(call(method));
      Intent intent = started();
      // With the manifest's default install channel, googleplay, the market link is pinned to
      // com.android.vending.
      assertEquals("market://details?id=com.rentetor.example", intent.getDataString());
      assertEquals("com.android.vending", intent.getPackage());
    }
  }

  @Test
  public void storePinnedByChannelAndUnpinnedForAnUnknownOne() {
    String[][] channels = {{"xiaomi", "com.xiaomi.market"}, {"huawei", "com.huawei.appmarket"}, {"other", null}};
    for (String[] channel : channels) {
      // Each channel name read from the manifest also picks the store package; an unknown one
      // leaves the intent unpinned.
      packageInfo().applicationInfo.metaData.putString("InstallChannel", channel[0]);
      assertEquals(channel[0], call("getChannelName"));
      call("gotoRate");
      assertEquals(channel[1], started().getPackage());
    }
    // With no InstallChannel entry, or no meta-data at all, the market link opens unpinned.
    packageInfo().applicationInfo.metaData.remove("InstallChannel");
    call("gotoRate");
    assertNull(started().getPackage());
    packageInfo().applicationInfo.metaData = null;
    call("requestReview");
    assertNull(started().getPackage());
  }

  @Test
  public void webPageWhenTheStoreAppIsAbsent() {
    // Starting an activity now throws when nothing resolves the intent. The market link therefore
    // fails, and the plugin falls back to the store's web page, which only the registered browser
    // resolves.
    shadowOf(app).checkActivities(true);
    String web = "https://play.google.com/store/apps/details?id=com.rentetor.example";
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new android.content.pm.ActivityInfo();
    browser.activityInfo.packageName = "com.example.browser";
    browser.activityInfo.name = "Browser";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    assertNull(call("requestReview"));
    assertEquals(web, started().getDataString());
    // Huawei has a web page only for two listed apps: for this one nothing opens.
    packageInfo().applicationInfo.metaData.putString("InstallChannel", "huawei");
    assertNull(call("gotoRate"));
    assertNull(started());
  }

  @Test
  public void gotoUpgradeOpensTheMarketLink() {
    assertNull(call("gotoUpgrade"));
    Intent intent = started();
    assertEquals("market://details?id=com.rentetor.example", intent.getDataString());
    // Unlike gotoRate, the upgrade link stays unpinned even under the googleplay channel.
    assertNull(intent.getPackage());
  }

  @Test
  public void haltAnswersNull() {
    assertEquals("success null", host.call(CHANNEL, "halt", null).text);
  }

  @Test
  public void typedValuesStoredAndRemoved() {
    // Each type round-trips through its setter and getter, and setting null removes the key. The
    // Long 5000000000 comes back as a Long, not cut to an int.
    Object[][] typed = {{"Bool", true}, {"Int", 42}, {"Int", 5_000_000_000L}, {"Double", 2.5}, {"String", "text"}};
    for (Object[] type : typed) {
      assertNull(call("get" + type[0], "key", "k"));
      call("set" + type[0], "key", "k", "value", type[1]);
      assertEquals(type[1], call("get" + type[0], "key", "k"));
      call("set" + type[0], "key", "k", "value", null);
      assertNull(call("get" + type[0], "key", "k"));
    }
  }

  @Test
  public void getDoubleOfANonNumberAnswersNull() {
    call("setString", "key", "k", "value", "abc");
    // A stored string that is not a number answers success with null, not an error.
    assertEquals("success null", host.call(CHANNEL, "getDouble", Map.of("key", "k")).text);
  }

  @Test
  public void listsAndMapsStoredAsJson() {
    call("setArray", "key", "a", "value", Arrays.asList("x", 3));
    // Lists and maps come back as JSON decodes them: the Integer 3 returns as the Double 3.0,
    // while nested maps and booleans keep their shape.
    assertEquals(Arrays.asList("x", 3.0), call("getArray", "key", "a"));
    call("setDictionary", "key", "d", "value", Map.of("n", Map.of("b", true)));
    assertEquals(Map.of("n", Map.of("b", true)), call("getDictionary", "key", "d"));
    assertNull(call("getDictionary", "key", "missing"));
  }

  @Test
  public void getChannelNameReadsTheManifest() {
    assertEquals("googleplay", call("getChannelName"));
  }

  @Test
  public void getAgeInfoInYearsMonthsDays() {
    // From 2020-01-10 to 2021-03-13: one year reaches 2021-01-10, two months reach 2021-03-10, and
    // three days reach 2021-03-13.
    assertEquals(Map.of("year", 1, "month", 2, "day", 3), call("getAgeInfo", "birthday", "2020-01-10", "now", "2021-03-13"));
    Period age = new Period(new LocalDate(2000, 5, 20), LocalDate.now(), PeriodType.yearMonthDay());
    Map<String, Integer> expected = Map.of("year", age.getYears(), "month", age.getMonths(), "day", age.getDays());
    // An empty now and a missing now both mean today, checked against Joda's year-month-day period
    // from the same birthday.
    assertEquals(expected, call("getAgeInfo", "birthday", "2000-05-20", "now", ""));
    assertEquals(expected, call("getAgeInfo", "birthday", "2000-05-20"));
  }

  @Test
  public void privacyFlagsAreSeparate() {
    // Agreeing and disagreeing set separate flags: agreeing leaves hasDisagreedPrivacy false, and
    // both read true at the end.
    assertEquals(false, call("hasAgreedPrivacy"));
    assertEquals(true, call("agreePrivacy"));
    assertEquals(true, call("hasAgreedPrivacy"));
    assertEquals(false, call("hasDisagreedPrivacy"));
    assertEquals(true, call("disagreePrivacy"));
    assertEquals(true, call("hasDisagreedPrivacy"));
  }

  @Test
  public void getAdDisabledFollowsItsKey() {
    assertEquals(false, call("getAdDisabled"));
    // getAdDisabled reads the same key that setBool writes, so the Dart side can switch ads off
    // through the generic setter.
    call("setBool", "key", "_kSharedPreferrenceKeyAdDisabledKey", "value", true);
    assertEquals(true, call("getAdDisabled"));
  }

  @Test
  public void getFirstLaunchTimeIsKeptAcrossLaunches() {
    // A Double of epoch milliseconds, checked to lie within a minute of the real clock.
    double first = (Double) call("getFirstLaunchTime");
    assertTrue(Math.abs(first - System.currentTimeMillis()) < 60000);
    ShadowSystemClock.advanceBy(Duration.ofHours(1));
    // A new host an hour later stands for a new launch, and it still answers the first time.
    host = new ExampleHost().start();
    assertEquals(first, call("getFirstLaunchTime"));
  }

  @Test
  public void unknownMethodNotImplemented() {
    // Every channel answers notImplemented for a method it does not know, not an error.
    for (String channel : Arrays.asList(CHANNEL, "ad_views", "com.rentetor/analytics_mta", "com.rentetor~gdt_android_view")) {
      assertEquals("notImplemented", host.call(channel, "noSuchMethod", null).text);
    }
  }
}
