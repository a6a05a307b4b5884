// Stand-in for Tencent's GDT ad SDK, which no registry serves: a plain view that logs what it is asked.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/** A banner ad view for one app id and placement id; here a plain view that shows no ad. */
public class BannerView extends View {
  private final ADSize size;
  private final String appId;
  private final String posId;

  public BannerView(Activity activity, ADSize size, String appId, String posId) {
    super(activity);
    this.size = size;
    this.appId = appId;
    this.posId = posId;
  }

  public void loadAD() {
    Log.i("BannerView", "load " + size + " appId=" + appId + " posId=" + posId);
  }

  public void destroy() {
    Log.i("BannerView", "destroy appId=" + appId + " posId=" + posId);
  }
}
