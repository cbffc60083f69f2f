/*
 * Passes keyframes, or the value 100 when given none, to BaseAnimation, and builds an
 * IntegerKeyframeAnimation from the keyframes when createAnimation is called.
 */
package unnamed;

import java.util.List;

public class IntegerAnimationSource extends BaseAnimation<Integer, Integer> {
  public IntegerAnimationSource(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  public IntegerAnimationSource() {
    super(100);
  }

  @Override public KeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
