// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.common;

/** A named channel whose calls reach the handler set on it. */
public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /** A null handler stops further calls from reaching the previous one. */
  public void setMethodCallHandler(MethodCallHandler handler) {
    // Flutter wraps the handler to decode binary messages; here it reaches the messenger
    // unwrapped.
    messenger.setMessageHandler(name, handler);
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /** The reply to one call: exactly one of these is called. */
  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
