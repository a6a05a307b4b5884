// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.common;

/** The codec of Flutter's standard types; the host hands the arguments over already decoded. */
public class StandardMessageCodec implements MessageCodec<Object> {
  /**
   * It has no encodeMessage or decodeMessage, unlike Flutter's codec.
   */
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
