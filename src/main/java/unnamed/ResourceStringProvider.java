package unnamed;

public class ResourceStringProvider implements StringProvider {

    public final StringStore delegate;

    public ResourceStringProvider(StringStore delegate) {
        this.delegate = delegate;
    }

    // The format arguments are not applied to the looked-up value
    public String formatString(String name, Object... args) {
        return (String) StringStore.lookup(delegate, name);
    }

    @Override
    public Object resolve(String name, Object[] args) {
        return formatString(name, args);
    }
}
