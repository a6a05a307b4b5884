// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
  /** False when the view type already has a factory. */
  boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
