// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

/** Creates the platform views of one view type. */
public abstract class PlatformViewFactory {
  /** The host hands creation arguments over already decoded, so the codec is not kept. */
  public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
  }

  public abstract PlatformView create(Context context, int viewId, Object args);
}
