// Stand-in for Google Mobile Ads, which no registry serves: a plain view that logs what it is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
  public static void initialize(Context context, String applicationCode) {
    Log.i("MobileAds", "initialize appId=" + applicationCode);
  }
}
