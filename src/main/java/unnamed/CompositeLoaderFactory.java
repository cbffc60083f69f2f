/*
 * Creates CompositeLoader instances that merge several SequenceableLoader children into one
 * loader. The list form also passes a List<List<Integer>> mapping named child2parentPeriods. The
 * deprecated varargs form passes only the loaders, and empty() builds a loader from two empty
 * immutable lists.
 */
package unnamed;

import androidx.media3.exoplayer.source.SequenceableLoader;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A {@link CompositeLoaderCreator} that composes loaders using {@link CompositeLoader}.
 */
public final class CompositeLoaderFactory implements CompositeLoaderCreator {

  @Override
  public SequenceableLoader create(
      List<? extends SequenceableLoader> subloaders,
      List<List<Integer>> child2parentPeriods) {
    return new CompositeLoader(subloaders, child2parentPeriods);
  }

  @Deprecated
  @Override
  public SequenceableLoader createCompositeSequenceableLoader(
      SequenceableLoader... loaders) {
    return new CompositeLoader(loaders);
  }

  @Override
  public SequenceableLoader empty() {
    return new CompositeLoader(ImmutableList.of(), ImmutableList.of());
  }
}
