/*
 * Adapts a ListIterator so that each element it yields passes through transform, inherited from
 * TransformedIterator along with the stored input iterator. Forward and backward moves and index
 * queries go straight to the backing iterator, so indices count backing elements. set and add are
 * rejected.
 */
package unnamed;

import java.util.ListIterator;

public abstract class TransformedListIterator<F, T> extends TransformedIterator<F, T>
    implements ListIterator<T> {
  public TransformedListIterator(ListIterator<? extends F> backingIterator) {
    super(backingIterator);
  }

  private ListIterator<? extends F> backingIterator() {
    // The constructor accepts only a ListIterator and hands it to super, which this cast relies
    // on.
    return (ListIterator<? extends F>) input;
  }

  @Override
  public final boolean hasPrevious() {
    return backingIterator().hasPrevious();
  }

  @Override
  public final T previous() {
    // transform runs on every call with no caching, so stepping back and forth over one element
    // transforms it each time.
    return transform(backingIterator().previous());
  }

  @Override
  public final int nextIndex() {
    return backingIterator().nextIndex();
  }

  @Override
  public final int previousIndex() {
    return backingIterator().previousIndex();
  }

  /**
   * Not supported. Transformed iterators don't support set.
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  public void set(T element) {
    throw new UnsupportedOperationException();
  }

  /**
   * Not supported. Transformed iterators don't support add.
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  public void add(T element) {
    throw new UnsupportedOperationException();
  }
}
