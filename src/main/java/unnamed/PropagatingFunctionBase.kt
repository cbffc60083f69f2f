package unnamed

/**
 * The property affects its overrides.
 */
abstract class PropagatingFunctionBase : OverridableDescriptor() {
    /**
     * Always true, so every subclass propagates to its overrides.
     */
    override val propagatesToOverrides: Boolean
        get() = true
}
