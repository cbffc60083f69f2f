package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Lifecycle for objects responding to rendering engine events, primarily pause & resume.
 */
public interface RendererLifecycle {
  /**
   * Pause the component.
   */
  void pause();

  /**
   * Resume the component.
   */
  void resume();

  /**
   * Null is allowed, so callers must check for a renderer before using it.
   */
  @Nullable
  FlutterRenderer getAttachedRenderer();

  /**
   * Attaches the component to the given {@code renderer}.
   */
  void attachToRenderer(@NonNull FlutterRenderer renderer);

  /**
   * Detaches the component from its {@link FlutterRenderer}.
   */
  void detachFromRenderer();
}
