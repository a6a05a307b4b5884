// A small working replacement for Tencent's MTA SDK, which no registry serves: it keeps its statistics on
// this machine and writes them to the log, in place of reporting them to a server.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StatService {
  private static final String TAG = "StatService";

  /** The begin time of each page visit still open, by page name. */
  private static final Map<String, Long> openPages = new HashMap<>();

  /** Follows every activity of the application from now on. */
  public static void registerActivityLifecycleCallbacks(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityResumed(Activity activity) {
        Log.i(TAG, "resume " + activity.getLocalClassName());
      }

      @Override
      public void onActivityPaused(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
    Log.i(TAG, "tracking activities of " + application.getPackageName());
  }

  /** Records one custom event with its properties. */
  public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    Log.i(TAG, "event " + eventId + " " + properties);
  }

  public static void trackBeginPage(Context context, String pageName) {
    openPages.put(pageName, SystemClock.elapsedRealtime());
    Log.i(TAG, "begin page " + pageName);
  }

  /** Ends the visit that trackBeginPage began under the same name; an unknown name is only logged. */
  public static void trackEndPage(Context context, String pageName) {
    Long begin = openPages.remove(pageName);
    if (begin == null) {
      Log.w(TAG, "end page " + pageName + " that was not begun");
      return;
    }
    Log.i(TAG, "end page " + pageName + " after " + (SystemClock.elapsedRealtime() - begin) + " ms");
  }
}
