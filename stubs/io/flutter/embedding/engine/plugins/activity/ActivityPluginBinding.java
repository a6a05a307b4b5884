// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  /**
   * Only getActivity here; Flutter's binding also registers result and permission listeners.
   */
  Activity getActivity();
}
