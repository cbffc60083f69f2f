/*
 * Resolves named strings through StringStore and applies String.format only when arguments are
 * present; resolve is the StringProvider entry point and forwards to formatString.
 */
package unnamed;

public class ResourceStringProvider implements StringProvider {

    public final StringStore delegate;

    public ResourceStringProvider(StringStore delegate) {
        this.delegate = delegate;
    }

    // The format arguments are applied to the looked-up value
    public String formatString(String name, Object... args) {
        String template = (String) StringStore.lookup(delegate, name);
        // With no arguments the raw template is returned as looked up, so a literal % in it stays
        // as written instead of being read as a format specifier.
        if (template == null || args == null || args.length == 0) {
            return template;
        }
        return String.format(template, args);
    }

    @Override
    public Object resolve(String name, Object[] args) {
        return formatString(name, args);
    }
}
