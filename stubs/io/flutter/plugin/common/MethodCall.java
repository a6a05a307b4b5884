// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.common;

import java.util.Map;

/** One call from the Dart side: a method name and its decoded arguments. */
public final class MethodCall {
  public final String method;
  public final Object arguments;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /** The named argument, or null when there are no arguments or no such key. */
  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    // Flutter's MethodCall also reads a JSONObject by key; this stub throws a ClassCastException
    // instead.
    return arguments == null ? null : ((Map<String, T>) arguments).get(key);
  }
}
