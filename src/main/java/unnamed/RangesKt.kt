package unnamed

/**
 * Throws an [IllegalArgumentException] naming [step] unless [isPositive] is true.
 */
public fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    // A step of 0 gives the message "Step must be positive, was: 0."
    require(isPositive) { "Step must be positive, was: $step." }
}

/**
 * A null element is never in the range, so `in` also works on nullable values.
 */
private operator fun <T: Comparable<T>> ClosedRange<T>.contains(element: T?): Boolean =element != null && contains(element)

/**
 * Both ends are included, e.g. "a".."c" contains "c".
 */
public operator fun <T: Comparable<T>> T.rangeTo(that: T): ClosedRange<T> = Range(this, that)

/**
 * Creates a range from this value up to, but not including, [that].
 */
public infix operator fun <T : Comparable<T>> T.rangeUntil(that: T): OpenEndedRange<T> =ComparableOpenEndedRange(this, that)

/**
 * A null element is never contained. Otherwise the end bound is excluded.
 */
private operator fun <T : Comparable<T>> OpenEndedRange<T>.contains(element: T?): Boolean =element != null && contains(element)

/**
 * Creates a range from this value to [that], both ends included.
 */
public operator fun Double.rangeTo(that: Double): FloatingPointRange<Double> = DoubleClosedRange(this, that)

/**
 * Creates a range from this value up to, but not including, [that].
 */
public infix operator fun Double.rangeUntil(that: Double): OpenEndedRange<Double> = DoubleOpenEndedRange(this, that)

/**
 * Creates a range from this value to [that], both ends included.
 */
public operator fun Float.rangeTo(that: Float): FloatingPointRange<Float> = FloatClosedRange(this, that)

/**
 * Creates a range from this value up to, but not including, [that].
 */
public infix operator fun Float.rangeUntil(that: Float): OpenEndedRange<Float> = FloatOpenEndedRange(this, that)
