// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.common;

/** Hands the Dart side's calls on a channel to the handler that the channel set. */
public interface BinaryMessenger {
  /**
   * Takes a MethodCallHandler here; Flutter's takes a BinaryMessageHandler of raw bytes.
   */
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
