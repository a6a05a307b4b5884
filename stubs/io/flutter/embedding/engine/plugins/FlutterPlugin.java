// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/** A plugin that the engine attaches and detaches. */
public interface FlutterPlugin {
  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  /**
   * An interface here; Flutter's FlutterPluginBinding is a class.
   */
  interface FlutterPluginBinding {
    BinaryMessenger getBinaryMessenger();
  }
}
