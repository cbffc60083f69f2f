package unnamed

/**
 * A range of values of type `[Int]`.
 */
public class IntRange public constructor(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int>, OpenEndRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last
    /**
     * last + 1 would overflow to Int.MIN_VALUE, so a range ending at MAX_VALUE throws instead.
     */
    override val endExclusive: Int
        get() {
            if (last == Int.Companion.MAX_VALUE) {
                throw kotlin.IllegalStateException(
                    "Cannot return the exclusive upper bound of a range that includes MAX_VALUE."
                        .toString()
                )
            }
            return last + 1
        }

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // All empty ranges are equal whatever their bounds; for example 5..1 equals 1..0.
            return isEmpty() && other.isEmpty() || first == (other as IntRange).first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, consistent with equals.
        return if (isEmpty()) -1 else 31 * first + last
    }

    /**
     * Checks if the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    override operator fun contains(value: Int): Boolean {
        return first <= value && value <= last
    }

    companion object {

        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
