// Stand-in for Google Mobile Ads, which no registry serves: a plain view that logs what it is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner ad view; here a plain view that shows no ad. */
public class AdView extends View {
  private AdSize adSize;
  private String adUnitId;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * An unset size or unit is logged as null; the real AdView throws IllegalStateException.
   */
  public void loadAd(AdRequest request) {
    Log.i("AdView", "load " + adSize + " unitId=" + adUnitId);
  }

  public void destroy() {
    Log.i("AdView", "destroy unitId=" + adUnitId);
  }
}
