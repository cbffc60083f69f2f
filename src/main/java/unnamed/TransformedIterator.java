/*
 * Lazy adapter where each next pulls one element from input and passes it to transform, while
 * hasNext and remove go straight to input.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator that maps each element of an underlying iterator through {@link #transform}.
 */
public abstract class TransformedIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> input;

    public TransformedIterator(Iterator<? extends F> input) {
        this.input = Checks.checkNotNull(input);
    }

    @Override
    public final boolean hasNext() {
        return this.input.hasNext();
    }

    @Override
    public final T next() {
        return this.transform(this.input.next());
    }

    @Override
    public final void remove() {
        this.input.remove();
    }

    /**
     * Runs once per next call; if it throws, the element is already consumed from input.
     */
    public abstract T transform(F from);
}
