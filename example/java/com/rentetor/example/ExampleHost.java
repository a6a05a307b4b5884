/*
 * Runs the example app's plugins without a Flutter engine. start builds one Robolectric activity,
 * registers the three Registrar-style plugins, and attaches the foundation plugin through the
 * embedding interfaces, all against this object, which serves as messenger, view registry and both
 * bindings. Every handler a plugin sets lands in one channel map. call looks up that map, wraps
 * method and arguments in a MethodCall, and records the answer in a Reply. Platform view create
 * and dispose arrive as calls on their own channel, whose handler keeps the created views by id.
 * start must run before any call, because the bindings hand out its activity.
 */
package com.rentetor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.rentetor.adviews.AdViewsPlugin;
import com.rentetor.analytics_mta.AnalyticsMtaPlugin;
import com.rentetor.flutter_zm_foundation.FlutterZmFoundationPlugin;
import com.solrero.gdt_android_view.GdtAndroidViewPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example host: does Flutter's part for the four plugins of the example app, under Robolectric.
 * It registers them as Flutter's generated registrant does, hands each Dart-side call to the handler
 * that its channel set, and creates and disposes platform views on "flutter/platform_views".
 * Start it with: mvn -q test -Dtest=ExampleHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost implements Registrar, BinaryMessenger, PlatformViewRegistry,
        FlutterPlugin.FlutterPluginBinding, ActivityPluginBinding {
    /**
     * One handler per channel name. A second setMessageHandler on a name replaces the first, so a
     * plugin registering on flutter/platform_views would displace the host's own handler.
     */
    final Map<String, MethodCallHandler> handlers = new HashMap<>();
    /**
     * View factories by view type. registerViewFactory keeps the first factory for a type and
     * reports false for later ones.
     */
    final Map<String, PlatformViewFactory> factories = new HashMap<>();
    /**
     * Live platform views by the id Dart sent with create; dispose removes the entry.
     */
    final Map<Integer, PlatformView> views = new HashMap<>();
    /**
     * Null until start, so context(), activity() and the bindings are only usable after it.
     */
    public Activity activity;

    /** Builds the example app's activity and registers the four plugins on it. */
    public ExampleHost start() {
        // setup() takes the activity through create, start and resume, so it is already resumed
        // when the plugins attach.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view channel is handled by the host itself, routed through the same map as the
        // plugins' channels.
        handlers.put("flutter/platform_views", this::platformViews);
        AdViewsPlugin.registerWith(this);
        AnalyticsMtaPlugin.registerWith(this);
        GdtAndroidViewPlugin.registerWith(this);
        FlutterZmFoundationPlugin foundation = new FlutterZmFoundationPlugin();
        // Engine attach comes before activity attach, the order Flutter's engine uses; the plugin
        // gets this object as both bindings.
        foundation.onAttachedToEngine(this);
        foundation.onAttachedToActivity(this);
        return this;
    }

    /** Makes one Dart-side call and answers the plugin's reply. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodCallHandler handler = handlers.get(channel);
        // A channel that no one registered answers notImplemented, so a misspelled channel looks
        // like a missing method.
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            // The reply is read as soon as onMethodCall returns, so only answers given
            // synchronously on this thread are seen; a handler that never answers leaves text
            // null.
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // As Flutter's engine does, an exception in a handler is answered as an error.
            reply.error("error", e.toString(), null);
        }
        return reply;
    }

    void platformViews(MethodCall call, Result result) {
        // Unboxing throws a NullPointerException when id is absent, and call turns that into an
        // error reply.
        int id = call.argument("id");
        if (call.method.equals("create")) {
            // An unregistered viewType gives a null factory and so an error reply. The answer is
            // the created View's class name, e.g. com.qq.e.ads.banner.BannerView for a GDT banner.
            PlatformView view = factories.get((String) call.argument("viewType")).create(activity, id, call.argument("params"));
            views.put(id, view);
            result.success(view.getView().getClass().getName());
        } else if (call.method.equals("dispose")) {
            // Disposing an id that was never created, or disposing it twice, finds no view and
            // ends in an error reply.
            views.remove(id).dispose();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /** Reads the calls file named by -Dcalls, one call a line: channel, method, JSON arguments. */
    @Test
    public void run() throws IOException {
        start();
        // Sends android.util.Log output to standard output, so plugin log lines print between the
        // calls that caused them.
        ShadowLog.stream = System.out;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // At most three parts, so JSON with spaces stays whole: 'ad_views initialize {"appid":
            // "a"}' gives the channel, the method and the JSON text. A line must hold at least a
            // channel and a method.
            String[] parts = line.trim().split("\\s+", 3);
            // A blank line trims to one empty part; lines starting with # are skipped.
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            // No third part means null arguments, as a Dart call without arguments sends.
            Object arguments = parts.length > 2 ? decode(JsonParser.parseString(parts[2])) : null;
            System.out.println("> " + line.trim());
            System.out.println("< " + call(parts[0], parts[1], arguments));
            // Drains every activity the call started, so each intent prints under its own call and
            // none carries over to the next line.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started " + intent.toUri(0));
            }
        }
    }

    /** Numbers as Flutter's codec gives them: Integer where they fit 32 bits, Long above, Double with a fraction. */
    static Object decode(JsonElement json) {
        // Null, arrays and objects are decoded recursively; objects become HashMaps, so key order
        // is not kept.
        if (json.isJsonNull()) {
            return null;
        } else if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(item -> list.add(decode(item)));
            return list;
        } else if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(entry -> map.put(entry.getKey(), decode(entry.getValue())));
            return map;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) {
            return value.getAsBoolean();
        } else if (value.isString()) {
            return value.getAsString();
        } else if (value.getAsString().matches(".*[.eE].*")) {
            return value.getAsDouble();
        }
        long number = value.getAsLong();
        // The cast to int and back checks the fit: 42 stays Integer 42, while 5000000000 casts to
        // 705032704, differs, and stays Long.
        return number == (int) number ? (Object) (int) number : (Object) number;
    }

    /** One reply, as the Dart side receives it. */
    public static class Reply implements Result {
        /**
         * Set only on success, so a null here means a null success, an error or notImplemented
         * alike; text tells them apart.
         */
        public Object value;
        public String text;

        @Override
        public void success(Object result) {
            value = result;
            // Gson writes null as null, which gives the "success null" text that the tests compare
            // against.
            text = "success " + new Gson().toJson(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Error details are dropped; only the code and the message appear.
            text = "error " + errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }

        @Override
        public String toString() {
            return text;
        }
    }

    @Override
    public void setMessageHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    @Override
    public Activity activity() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context context() {
        // The application context here, while activeContext gives the activity itself.
        return activity.getApplicationContext();
    }

    @Override
    public Context activeContext() {
        return activity;
    }

    @Override
    public BinaryMessenger messenger() {
        // The host is its own messenger, so every channel, Registrar-style or embedding, ends up
        // in handlers.
        return this;
    }

    @Override
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public PlatformViewRegistry platformViewRegistry() {
        return this;
    }
}
