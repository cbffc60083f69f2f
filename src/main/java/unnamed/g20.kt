package unnamed

/**
 * Represents a range of values (for example, numbers or characters) where its lower and upper bounds are defined.
 * Can be empty.
 *
 * @param T the type of bounds of the range. Must be a [Comparable] because the range defines an interval between bounds.
 */
 interface g20<out T : Comparable<T>> {
    /**
     * The minimum value in the range.
     */
     val start: T

    /**
     * The maximum value in the range (inclusive).
     */
     val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
     operator fun contains(value: @UnsafeVariance T): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
     fun isEmpty(): Boolean = start > endInclusive
}
