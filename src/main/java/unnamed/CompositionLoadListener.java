/*
 * A single-method callback, so it can be implemented with a lambda.
 */
package unnamed;

public interface CompositionLoadListener {

    /**
     * 数据加载完成回调
     */
    void onCompositionLoaded(Composition composition);
}
