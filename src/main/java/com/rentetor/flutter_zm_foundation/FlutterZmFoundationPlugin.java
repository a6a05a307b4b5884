/*
 * Bridges a Flutter method channel to Android services: onMethodCall dispatches on the method name
 * to handlers for a persisted device identifier, storage paths, clipboard text, opening links and
 * store pages, typed key-value storage in the default SharedPreferences, age computation, and
 * privacy and launch flags. onAttachedToEngine creates and binds the channel, while the activity
 * lifecycle callbacks set and clear the activity field. Most handlers reach the application
 * context through that field, so they expect an attached activity. Device identifiers come from
 * the static helpers deviceIdFromBuildInfo and deviceIdFromAndroidId, and getInstallChannel picks
 * the store targets.
 */
package com.rentetor.flutter_zm_foundation;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import settings.AppSettings;

/** FlutterZmFoundationPlugin */
public class FlutterZmFoundationPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  public MethodChannel channel;

  /**
   * Holds the current activity between onAttachedToActivity and the detach callbacks, and null
   * otherwise; handlers read the application context, package name and startActivity through it.
   */
  public Activity activity;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // The Dart side must open a MethodChannel with this exact name, or its calls never reach
    // onMethodCall.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.rentetor/flutter_zm_foundation");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else if (call.method.equals("getDeviceID")) {
      // The device ID is computed once, stored under a fixed key in the default SharedPreferences,
      // and returned from there on every later call, so it stays stable across launches.
      Context context = activity.getApplicationContext();
      String savedDeviceID;
      try {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        savedDeviceID = sharedPreferences.getString("<$key-userdefaults-flutter-unique-device-identifier$>", "");
        // A missing or empty stored value both mean no ID has been saved yet, so a new one is
        // derived and persisted.
        if (savedDeviceID == null || savedDeviceID.length() <= 0) {
          String deviceID;
          boolean useBuildInfo;
          try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime; // 首次安装时间
            useBuildInfo = false;
            // A first-install time of zero or less leaves useBuildInfo false, which sends that
            // case to the ANDROID_ID path rather than the build-info path.
            if (firstInstallTime > 0) {
              long releaseTime;
              try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                // The cutoff is a fixed instant parsed in UTC+8; installs strictly before it use
                // the build-info ID, and installs at or after it use the ANDROID_ID-derived ID.
                releaseTime = dateFormat.parse("2026-08-30 00:00:00").getTime();
              } catch (Exception ex) {
                // If the cutoff cannot be parsed, every positive install time counts as before it,
                // so the build-info ID is chosen.
                releaseTime = Long.MAX_VALUE;
              }
              useBuildInfo = firstInstallTime < releaseTime;
            }
          } catch (Exception e) {
            // install time unavailable: use the build info
            useBuildInfo = true;
          }
          if (useBuildInfo) {
            deviceID = deviceIdFromBuildInfo();
          } else {
            deviceID = deviceIdFromAndroidId(context);
            // deviceIdFromAndroidId returns an empty string when the ANDROID_ID is missing or
            // rejected, and a random UUID replaces it then.
            if (deviceID.length() == 0) {
              deviceID = UUID.randomUUID().toString();
            }
          }
          savedDeviceID = deviceID;
          // apply writes asynchronously, but the in-memory preferences already hold the value, so
          // an immediate second call reads it back.
          sharedPreferences.edit().putString("<$key-userdefaults-flutter-unique-device-identifier$>", savedDeviceID).apply();
        }
      } catch (Exception e) {
        // Reaching this catch means reading or writing the preferences failed, so the ID computed
        // here is not persisted and may differ on the next call.
        try {
          savedDeviceID = deviceIdFromBuildInfo();
        } catch (Exception ex) {
          savedDeviceID = UUID.randomUUID().toString();
        }
      }
      result.success(savedDeviceID);
    } else if (call.method.equals("getGroupDataPath")) {
      // getDir creates the directory if needed. Its on-disk name is "app_flutter".
      File dir = activity.getApplicationContext().getDir("flutter", Context.MODE_PRIVATE);
      String path = dir.getPath();
      result.success(path);
    } else if (call.method.equals("getDocmentsPath")) {
      Context context = activity.getApplicationContext();
      File dir = context.getFilesDir();
      String path = dir.getAbsolutePath();
      // Only the path string is built; this handler neither checks nor creates the Documents
      // directory under the files directory.
      path += "/Documents";
      result.success(path);
    } else if (call.method.equals("pasteString")) {
      ClipboardManager clipboardManager = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = clipboardManager.getPrimaryClip();
      String content = null;
      // Only the first clip item is read, and the reply is null for an empty clipboard or a
      // non-text item.
      if (clipData != null && clipData.getItemCount() > 0) {
        CharSequence text = clipData.getItemAt(0).getText();
        if (text != null) {
          content = text.toString();
        }
      }
      result.success(content);
    } else if (call.method.equals("setPasteString")) {
      String contentString = call.argument("content");
      // The reply is 0 when no content argument was sent and 1 once the clip is set.
      if (contentString == null) {
        result.success(0);
        return;
      }
      ClipboardManager clipboardManager = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("Label", contentString);
      clipboardManager.setPrimaryClip(clipData);
      result.success(1);
    } else if (call.method.equals("openExternally")) {
      String urlString = call.argument("url");
      if (urlString == null) {
        result.success(0);
        return;
      }
      // Values starting with "http" are launched directly. Any other scheme is launched inside a
      // try, so a missing handler is only logged and the reply is still 1.
      if (urlString.startsWith("http")) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        activity.startActivity(intent);
        result.success(1);
        return;
      }

      try {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(urlString);
        intent.setData(uri);
        activity.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      result.success(1);
    } else if (call.method.equals("gotoRate")) {
      String channel = getInstallChannel();
      String urlString = "";
      String packageName = "";
      // An unknown or empty channel matches no case and leaves both strings empty, so the deep
      // link is tried without a package and no web fallback exists.
      switch (channel) {
        case "googleplay":
          urlString = "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
          packageName = "com.android.vending";
          break;
        case "huawei":
          if (activity.getApplicationContext().getPackageName().equals("com.rentetor.flutterbabylife")) {
            urlString = "https://appgallery1.huawei.com/#/app/YOUR_BABYLIFE_APP_ID";
          } else if (activity.getApplicationContext().getPackageName().equals("com.solrero.mywords")) {
            urlString = "https://appgallery1.huawei.com/#/app/YOUR_MYWORDS_APP_ID";
          }
          packageName = "com.huawei.appmarket";
          break;
        case "xiaomi":
          urlString = "http://app.mi.com/details?id=" + activity.getApplicationContext().getPackageName();
          packageName = "com.xiaomi.market";
          break;
        case "yingyongbao":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.tencent.android.qqdownloader";
          break;
        case "oppo":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.oppo.market";
          break;
        case "vivo":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.bbk.appstore";
          break;
        case "flyme":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.meizu.mstore";
          break;
      }
      // do-while(false) runs once and lets break skip the web fallback when no URL was chosen. The
      // market deep link is tried first; if starting it throws, the store's web page opens
      // instead.
      do {
        try {
          String deepURLString = "market://details?id=" + activity.getApplicationContext().getPackageName();
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(deepURLString));
          // Setting the package limits the market link to that store's app, so starting it fails
          // when that app is not installed, and control moves to the web fallback.
          if (packageName.length() > 0) {
            intent.setPackage(packageName);
          }
          activity.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          if (urlString.length() <= 0) {
            break;
          }
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(urlString));
          activity.startActivity(intent);
        }
      } while (false);
      result.success(null);
    } else if (call.method.equals("gotoUpgrade")) {
      // Unlike gotoRate, this opens the market link with no store package and no fallback, and it
      // adds FLAG_ACTIVITY_NEW_TASK.
      String urlString = "market://details?id=" + activity.getApplicationContext().getPackageName();
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
      result.success(null);
    } else if (call.method.equals("requestReview")) {
      // Uses the same channel-to-store mapping and deep-link-then-web-fallback sequence as
      // gotoRate.
      String channel = getInstallChannel();
      String urlString = "";
      String packageName = "";
      switch (channel) {
        case "googleplay":
          urlString = "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
          packageName = "com.android.vending";
          break;
        case "huawei":
          if (activity.getApplicationContext().getPackageName().equals("com.rentetor.flutterbabylife")) {
            urlString = "https://appgallery1.huawei.com/#/app/YOUR_BABYLIFE_APP_ID";
          } else if (activity.getApplicationContext().getPackageName().equals("com.solrero.mywords")) {
            urlString = "https://appgallery1.huawei.com/#/app/YOUR_MYWORDS_APP_ID";
          }
          packageName = "com.huawei.appmarket";
          break;
        case "xiaomi":
          urlString = "http://app.mi.com/details?id=" + activity.getApplicationContext().getPackageName();
          packageName = "com.xiaomi.market";
          break;
        case "yingyongbao":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.tencent.android.qqdownloader";
          break;
        case "oppo":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.oppo.market";
          break;
        case "vivo":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.bbk.appstore";
          break;
        case "flyme":
          urlString = "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.getApplicationContext().getPackageName();
          packageName = "com.meizu.mstore";
          break;
      }
      do {
        try {
          String deepURLString = "market://details?id=" + activity.getApplicationContext().getPackageName();
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(deepURLString));
          if (packageName.length() > 0) {
            intent.setPackage(packageName);
          }
          activity.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          if (urlString.length() <= 0) {
            break;
          }
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(urlString));
          activity.startActivity(intent);
        }
      } while (false);
      result.success(null);
    } else if (call.method.equals("halt")) {
      // Only replies with null; no other work is done.
      result.success(null);
    }

    else if (call.method.equals("setBool")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      SharedPreferences.Editor editor = sharedPreferences.edit();
      Object value = call.argument("value");
      // A null value removes the key, so a later getBool returns null rather than false.
      if (value == null) {
        editor.remove(key);
      } else {
        editor.putBoolean(key, (Boolean) value);
      }
      editor.apply();
      result.success(null);
    } else if (call.method.equals("setInt")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      SharedPreferences.Editor editor = sharedPreferences.edit();
      Object value = call.argument("value");
      if (value == null) {
        editor.remove(key);
      } else if (value instanceof Long) {
        // The channel delivers an int outside 32 bits as a Long, which is kept as a long.
        editor.putLong(key, (Long) value);
      } else {
        // Values that fit in 32 bits arrive as Integer and are stored with putInt; getInt reads
        // both forms back.
        editor.putInt(key, (Integer) value);
      }
      editor.apply();
      result.success(null);
    } else if (call.method.equals("setDouble")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      SharedPreferences.Editor editor = sharedPreferences.edit();
      Object value = call.argument("value");
      if (value == null) {
        editor.remove(key);
      } else {
        // Doubles are stored as their string form, for example 2.5 becomes "2.5", and getDouble
        // parses them back.
        editor.putString(key, "" + value);
      }
      editor.apply();
      result.success(null);
    } else if (call.method.equals("setString")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // Per SharedPreferences, putString with a null value removes the key, matching the null
      // handling of the other setters.
      editor.putString(key, call.argument("value"));
      editor.apply();
      result.success(null);
    } else if (call.method.equals("setArray")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      SharedPreferences.Editor editor = sharedPreferences.edit();
      List value = call.argument("value");
      Gson gson = new Gson();
      java.lang.reflect.Type type = new TypeToken<List>() {}.getType();
      // The list is stored as one JSON string, for example [1, "a"] becomes "[1,\"a\"]".
      String json = gson.toJson(value, type);
      editor.putString(key, json);
      editor.apply();
      result.success(null);
    } else if (call.method.equals("setDictionary")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      SharedPreferences.Editor editor = sharedPreferences.edit();
      Map value = call.argument("value");
      Gson gson = new Gson();
      java.lang.reflect.Type type = new TypeToken<Map>() {}.getType();
      String json = gson.toJson(value, type);
      editor.putString(key, json);
      editor.apply();
      result.success(null);
    }

    else if (call.method.equals("getBool")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      // The contains check makes an absent key reply null instead of the getBoolean default of
      // false.
      if (sharedPreferences.contains(key) == false) {
        result.success(null);
        return;
      }

      Boolean boolValue = sharedPreferences.getBoolean(key, false);
      result.success(boolValue);
    } else if (call.method.equals("getInt")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      if (sharedPreferences.contains(key) == false) {
        result.success(null);
        return;
      }

      // getInt throws ClassCastException on a value stored with putLong, so a stored Long is
      // returned as is. Example: 5 was saved with putInt and comes back through getInt, while 2^40
      // was saved with putLong and is returned from getAll.
      Object intValue = sharedPreferences.getAll().get(key);
      if (!(intValue instanceof Long)) {
        intValue = sharedPreferences.getInt(key, 0);
      }
      result.success(intValue);
    } else if (call.method.equals("getDouble")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      if (sharedPreferences.contains(key) == false) {
        result.success(null);
        return;
      }

      // The "0" default is never used because the key was just checked. A stored string that does
      // not parse as a number replies null.
      String stringValue = sharedPreferences.getString(key, "0");
      try {
        Double doubleValue = Double.parseDouble(stringValue);
        result.success(doubleValue);
      } catch (Exception e) {
        result.success(null);
      }
    } else if (call.method.equals("getString")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      if (sharedPreferences.contains(key) == false) {
        result.success(null);
        return;
      }

      String stringValue = sharedPreferences.getString(key, "");
      result.success(stringValue);
    } else if (call.method.equals("getArray")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      if (sharedPreferences.contains(key) == false) {
        result.success(null);
        return;
      }

      String stringValue = sharedPreferences.getString(key, "");
      Gson gson = new Gson();
      java.lang.reflect.Type type = new TypeToken<List>() {}.getType();
      // With a raw List type, Gson reads JSON numbers back as Double, so a stored [1, 2] returns
      // as [1.0, 2.0].
      List value = gson.fromJson(stringValue, type);
      result.success(value);
    } else if (call.method.equals("getDictionary")) {
      String key = call.argument("key");
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      if (sharedPreferences.contains(key) == false) {
        result.success(null);
        return;
      }

      String stringValue = sharedPreferences.getString(key, "");
      Gson gson = new Gson();
      java.lang.reflect.Type type = new TypeToken<Map>() {}.getType();
      // As with getArray, numeric map values come back as Double after the JSON round trip.
      Map value = gson.fromJson(stringValue, type);
      result.success(value);
    } else if (call.method.equals("getChannelName")) {
      String channelName = getInstallChannel();
      result.success(channelName);
    }

    else if (call.method.equals("getAgeInfo")) {
      String birthday = call.argument("birthday");
      String now = call.argument("now");
      // Both arguments are parsed as ISO date-time strings by Joda; an empty or missing "now"
      // measures against the current time.
      DateTime startDate = new DateTime(birthday);
      DateTime endDate = new DateTime();
      if (now != null && now.length() > 0) {
        endDate = new DateTime(now);
      }
      // The yearMonthDay period counts whole years, then whole months, then the remaining days.
      // For example, the 31st of one month to the 1st of the next gives 0 years, 0 months, 1 day.
      Period ageCalc = new Period(startDate, endDate, PeriodType.yearMonthDay());
      Map dic = new HashMap();
      dic.put("year", ageCalc.getYears());
      dic.put("month", ageCalc.getMonths());
      dic.put("day", ageCalc.getDays());
      result.success(dic);
    }

    else if (call.method.equals("agreePrivacy")) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      // Agreeing and disagreeing set two independent flags, and neither call clears the other.
      sharedPreferences.edit().putBoolean("_kSharedPreferrenceKeyAgreeKey_v2", true).apply();
      result.success(true);
    } else if (call.method.equals("disagreePrivacy")) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      sharedPreferences.edit().putBoolean("_kSharedPreferrenceKeyDisagreeKey_v2", true).apply();
      result.success(true);
    } else if (call.method.equals("hasAgreedPrivacy")) {
      Boolean hasDone = AppSettings.hasAgreedPrivacy(activity.getApplicationContext());
      result.success(hasDone);
    } else if (call.method.equals("hasDisagreedPrivacy")) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      // An unset disagree flag reads as false.
      Boolean hasDisagreed = sharedPreferences.getBoolean("_kSharedPreferrenceKeyDisagreeKey_v2", false);
      result.success(hasDisagreed);
    } else if (call.method.equals("getAdDisabled")) {
      Boolean disabled = AppSettings.isAdDisabled(activity.getApplicationContext());
      result.success(disabled);
    } else if (call.method.equals("getFirstLaunchTime")) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      // The launch time is recorded in milliseconds by onAttachedToActivity and returned as a
      // Double; it is 0.0 if never recorded.
      long dateValue = sharedPreferences.getLong("<kSharedPreferencesKeyFirstLaunchDate>", 0L);
      Double doubleValue = 0.0 + dateValue;
      result.success(doubleValue);
    }

    else {
      // Any method name not matched above is reported to Dart as not implemented.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Unbinding the handler stops channel messages from reaching this instance once the engine
    // detaches.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
    // The first attach records the first launch; later launches leave it as it is.
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    if (!sharedPreferences.contains("<kSharedPreferencesKeyFirstLaunchDate>")) {
      sharedPreferences.edit().putLong("<kSharedPreferencesKeyFirstLaunchDate>", System.currentTimeMillis()).apply();
    }
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // The activity is cleared during a configuration change and restored by
    // onReattachedToActivityForConfigChanges, so handlers should not be called in between.
    this.activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    this.activity = null;
  }

  public static String deviceIdFromBuildInfo() {
    // The prefix is "35" followed by seven digits, each a build string's length mod 10. For
    // example, a 12-character board name contributes 2, which gives a nine-character string such
    // as "352467314".
    String m_szDevIDShort = "35"
            + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
            + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
            + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
            + Build.PRODUCT.length() % 10;
    String serial = null;
    try {
      // SERIAL is read by reflection, and the UUID is built from the prefix's hash and the
      // serial's hash, each an int widened to a long.
      serial = android.os.Build.class.getField("SERIAL").get(null).toString();
      return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    } catch (Exception e) {
      // When the field cannot be read, the fixed text "serial" replaces it, so the UUID then
      // depends only on the build prefix.
      serial = "serial";
    }
    return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
  }

  public static String deviceIdFromAndroidId(Context context) {
    String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (m_szAndroidID == null || m_szAndroidID.length() == 0) {
      return "";
    }

    String checking = m_szAndroidID.toLowerCase();
    // The ID is compared case-insensitively against a fixed list of rejected values, including
    // strings made only of zeros; a rejected ID yields the empty string.
    if (checking.equals("unknown") ||
            checking.equals("9774d56d682e549c") ||
            checking.matches("0+")) {
      return "";
    } else {
      // A name-based UUID over "android_id:" plus the ID maps the same ANDROID_ID to the same UUID
      // every time.
      return UUID.nameUUIDFromBytes(("android_id:" + m_szAndroidID).getBytes(StandardCharsets.UTF_8)).toString();
    }
  }

  public String getInstallChannel() {
    PackageManager pm = activity.getApplicationContext().getPackageManager();
    String channel = "";
    try {
      // This reads the "InstallChannel" meta-data entry from the manifest. If the package lookup
      // fails, or the manifest has no such entry, it returns the empty string.
      ApplicationInfo appInfo = pm.getApplicationInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
      // The channel defaults to the empty string when the manifest has no meta-data bundle at all.
      if (appInfo.metaData != null) {
        channel = appInfo.metaData.getString("InstallChannel", "");
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    return channel;
  }
}
