/*
 * Callbacks an AnimatedSpring listener receives on update, rest, activation and end-state change.
 */
package unnamed;

public interface SpringListener {
    void onSpringUpdate(AnimatedSpring spring);

    void onSpringAtRest(AnimatedSpring spring);

    void onSpringActivate(AnimatedSpring spring);

    void onSpringEndStateChange(AnimatedSpring spring);
}
