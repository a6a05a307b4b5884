// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.embedding.engine.plugins.activity;

/** A plugin told when the engine's activity comes and goes. */
public interface ActivityAware {
  void onAttachedToActivity(ActivityPluginBinding binding);

  void onDetachedFromActivityForConfigChanges();

  void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

  void onDetachedFromActivity();
}
