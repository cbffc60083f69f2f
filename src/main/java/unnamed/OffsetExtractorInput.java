package unnamed;

/**
 * 装饰模式(Decorator Pattern)
 */
public final class OffsetExtractorInput extends ForwardingExtractorInput {

    /** Offset amount by which the extractor input will be offset. */
    public final long offset;

    /**
     * Creates a new instance that masks the first {@code offset} bytes of data.
     *
     * @param input The extractor input to wrap.
     * @param offset The number of bytes to skip.
     */
    public OffsetExtractorInput(ExtractorInput input, long offset) {

        super(input);
        // The wrapped input must already be at or past offset, so getPosition never starts out
        // negative.
        Checks.checkArgument(input.getPosition() >= offset);
        this.offset = offset;
    }

    @Override
    public long getLength() {

        return super.getLength() - offset;
    }

    @Override
    public long getPosition() {

        return super.getPosition() - offset;
    }

    @Override
    public long getPeekPosition() {

        return super.getPeekPosition() - offset;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {

        // Converts back to wrapped coordinates. Example: with offset 100, position 20 becomes 120.
        super.setRetryPosition(position + offset, e);
    }
}
