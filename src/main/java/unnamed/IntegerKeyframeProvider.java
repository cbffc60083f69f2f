/*
 * Holds integer keyframes; each createAnimation call builds a new IntegerValueAnimation from the
 * inherited keyframes field.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeProvider extends BaseAnimation<Integer, Integer> {

    public IntegerKeyframeProvider(List<AnimationKeyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<Integer, Integer> createAnimation() {
        return new IntegerValueAnimation(keyframes);
    }
}
