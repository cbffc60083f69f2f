/*
 * Yields characters from first toward last in steps of step and stops after producing last; a
 * range that runs backwards for the step's sign yields nothing.
 */
package unnamed

import kotlin.collections.CharIterator

class CharStepIterator(
    first: Char,
    last: Char,
    step: Int
) : CharIterator() {
    val step = step
    private val last = last.code
    private var hasMore = if (step > 0) first <= last else first >= last
    /**
     * When the range is empty, next is set to last, so a first nextChar call throws.
     */
    private var next = if (hasMore) first.code else last.code

    override fun hasNext(): Boolean = hasMore

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
