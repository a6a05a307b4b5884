// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.platform;

import android.view.View;

/** A native view that Flutter shows, and disposes when it removes it. */
public interface PlatformView {
  View getView();

  void dispose();
}
