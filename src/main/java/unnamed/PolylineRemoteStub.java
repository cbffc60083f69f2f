/*
 * Subclass of BaseRemoteStub that adds a flag query with a default and a synchronized six-argument
 * report entry point.
 */
package unnamed;

public class PolylineRemoteStub extends BaseRemoteStub {
  // Both methods always throw a NullPointerException.
  public boolean hasFlag(String key, boolean defaultValue) {
    throw null;
  }

  public synchronized void report(boolean enabled, String key, String value, long duration, long timestamp, boolean failed) {
    throw null;
  }
}
