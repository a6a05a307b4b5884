// Stand-in for Flutter's engine, which no registry serves: only what the plugins and the example host use.
package io.flutter.plugin.common;

/** Names the encoding of a platform view's creation arguments. */
public interface MessageCodec<T> {
}
