/*
 * Creates GDT banner platform views from the creation parameters that Flutter sends with each new
 * view.
 */
package com.rentetor.adviews;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class AVGdtBannerFactory extends PlatformViewFactory {

    final Activity activity;
    final BinaryMessenger binaryMessenger;

    public AVGdtBannerFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.binaryMessenger = messenger;
        this.activity = activity;

    }

    @Override
    public PlatformView create(Context context, int id, Object params) {

        // StandardMessageCodec has already decoded the params, which are read as a
        // string-to-string map, and a missing key gives null.
        Map<String, String> paramsMap = (Map<String, String>) params;
        String unitId = paramsMap.get("unitid");
        String appId = paramsMap.get("appid");

        // The activity stored at construction is passed on, not the context given to create.
        return new AVGdtBanner(activity, binaryMessenger, id, unitId, appId);
    }

}
