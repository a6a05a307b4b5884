/*
 * Shows a standard-size AdMob banner inside a Flutter platform view. The constructor sizes the
 * AdView, starts loading an ad and then opens a method channel named for this view. getView hands
 * that AdView to Flutter, and dispose detaches the handler and destroys the AdView.
 */
package com.rentetor.adviews;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

public class AVAdmobBanner implements PlatformView, MethodChannel.MethodCallHandler {
    private final AdView adView;
    private final MethodChannel methodChannel;

    AVAdmobBanner(Context context, BinaryMessenger messenger, int id, String adUnitId) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // A null ad unit id is replaced so that setAdUnitId never receives null.
        adView.setAdUnitId(adUnitId == null ? "" : adUnitId);
        adView.loadAd(new AdRequest.Builder().build());

        // The view id makes the channel name unique per banner, so view 3 listens on
        // "adviews/admob_banner/id_3".
        methodChannel = new MethodChannel(messenger, "adviews/admob_banner/id_" + id);
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {

        }
        result.notImplemented();
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void dispose() {
        // Releases the ad view and its channel once Flutter disposes this platform view.
        methodChannel.setMethodCallHandler(null);
        adView.destroy();
    }
}
