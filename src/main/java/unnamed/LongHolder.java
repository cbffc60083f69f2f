/*
 * Mutable holder for one long, zero unless given, read and written directly.
 */
package unnamed;

public class LongHolder {

    public long value;


    public LongHolder() {
        this(0L);
    }

    public LongHolder(long value) {
        super();
        this.value = value;
    }
}
