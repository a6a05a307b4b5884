/*
 * Creates one admob banner view per platform view id. It passes on the messenger given at
 * construction and the unit id read from the creation arguments.
 */
package com.rentetor.adviews;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds an admob banner for the "unitid" creation argument, in the context passed to create.
 */
public class AVAdmobBannerFactory extends PlatformViewFactory {

    final BinaryMessenger binaryMessenger;

    public AVAdmobBannerFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.binaryMessenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int id, Object params) {
        // Params must be a map: a missing unitid passes a null unit id on, and null params fail
        // here.
        Map<String, String> paramsMap = (Map<String, String>) params;
        return new AVAdmobBanner(context, binaryMessenger, id, paramsMap.get("unitid"));
    }

}
