// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
  /** What the host hands a plugin that registers through registerWith. */
  interface Registrar {
    Activity activity();

    Context context();

    Context activeContext();

    BinaryMessenger messenger();

    PlatformViewRegistry platformViewRegistry();
  }
}
