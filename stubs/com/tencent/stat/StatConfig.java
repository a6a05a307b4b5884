// A small working replacement for Tencent's MTA SDK, which no registry serves: it keeps its statistics on
// this machine and writes them to the log, in place of reporting them to a server.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
  public static void setDebugEnable(boolean enable) {
    Log.i("StatConfig", "debug " + (enable ? "on" : "off"));
  }
}
