/*
 * Wraps one GDT banner as a Flutter platform view: the constructor creates and loads the banner,
 * getView hands it to Flutter, and dispose destroys it.
 */
package com.rentetor.adviews;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

/**
 * Wraps one GDT banner per platform view id, loaded when made and destroyed when Flutter disposes
 * it.
 */
public class AVGdtBanner implements PlatformView {
    private final BannerView bannerView;

    public AVGdtBanner(Activity activity, BinaryMessenger messenger, int id, String unitId, String appId) {
        // BannerView takes the app id before the placement id, the reverse of this constructor's
        // order.
        bannerView = new BannerView(activity, ADSize.BANNER, appId, unitId);
        bannerView.loadAD();
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void dispose() {
        bannerView.destroy();
    }
}
