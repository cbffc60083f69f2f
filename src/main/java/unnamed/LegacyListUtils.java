/*
 * Holds one deprecated static hook that ignores both its target and its list.
 */
package unnamed;

import java.util.List;

public final class LegacyListUtils {
    /** Does nothing. */
    @Deprecated
    public static void applyLegacy(LegacyListTarget target, List list) {
    }
}
