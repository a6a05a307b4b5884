/*
 * Builds one banner platform view per Flutter request: it reads the ad ids from the decoded
 * creation arguments and passes them, with the activity and messenger stored at registration, to
 * AVGdtBanner.
 */
package com.solrero.gdt_android_view;

import android.app.Activity;
import android.content.Context;

import com.rentetor.adviews.AVGdtBanner;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class AVGdtBannerFactory extends PlatformViewFactory {
    final BinaryMessenger binaryMessenger;
    final Activity activity;


    public AVGdtBannerFactory(BinaryMessenger binaryMessenger,Activity activity){
        // The Dart side must encode its creation parameters with this same codec, or args will not
        // arrive as a Map.
        super(StandardMessageCodec.INSTANCE);
        this.binaryMessenger = binaryMessenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String,String> map = (Map<String, String>)args;
        // Keys are the lowercase "unitid" and "appid"; an absent key yields null, which is passed
        // on unchanged.
        String unitId = map.get("unitid");
        String appId = map.get("appid");
        return  new AVGdtBanner(this.activity, this.binaryMessenger,  id,unitId,appId);
    }
}
