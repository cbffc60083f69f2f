/*
 * Represents a sequence with its first count elements skipped, and slices it further by folding
 * offsets into one wrapper rather than stacking them. The iterator discards the leading elements
 * lazily, on the first hasNext or next call, and later calls find left at zero. drop and take
 * reuse the underlying sequence unless adding the offsets overflows Int.
 */
package unnamed

class CountedSequence<T>(val sequence: SliceableSequence<T>, val count: Int) : SliceableSequence<T>, SequenceCountHolder<T> {

    override fun iterator(): Iterator<T> {

        class DroppingIterator : Iterator<T> {


            var left: Int = count
            val iterator: Iterator<T> = sequence.iterator()

            // Skips the remaining leading elements before the first read
            private tailrec fun drop() {

                if (left <= 0)
                    return

                if (iterator.hasNext()) {
                    iterator.next()
                    --left
                    drop()
                }
            }

            override fun hasNext(): Boolean {
                this.drop()
                return iterator.hasNext()
            }

            override fun next(): T {
                this.drop()
                return iterator.next()
            }

        }

        return DroppingIterator()
    }

    init {
        // A negative count reaches here when drop is given a negative n that outweighs the current
        // skip.
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // A negative sum means the counts overflowed, so this sequence is wrapped instead of merged
    override fun drop(n: Int): SliceableSequence<T> {
        // With a skip of 3, drop(2) gives CountedSequence(sequence, 5) rather than a nested
        // wrapper.
        return if (this.count + n < 0) CountedSequence(this, n) else CountedSequence(sequence, count + n)
    }

    override fun take(n: Int): SliceableSequence<T> {

        return if (count + n < 0) {
            TakingSequence(this, n)
        } else {
            // With a skip of 3, take(4) passes bounds 3 and 7 over the original sequence.
            SubRangeSequence(sequence, this.count, this.count + n)
        }
    }


}
