/*
 * Pairs a method name with an arguments object that may be null, a Map or a JSONObject. argument
 * and hasArgument look up a key in whichever of these it holds, give null or false when there are
 * no arguments, and throw ClassCastException for any other type.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class MethodCall {
  public final String method;
  public final Object arguments;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    Object arguments = this.arguments;
    if (arguments == null) {
      return null;
    } else if (arguments instanceof Map) {
      return (T) ((Map<String, Object>) arguments).get(key);
    } else if (arguments instanceof JSONObject) {
      // opt gives null for an absent key, the same as Map.get, so callers see no difference
      // between the two forms.
      return (T) ((JSONObject) arguments).opt(key);
    }
    throw new ClassCastException();
  }

  @SuppressWarnings("unchecked")
  public <T> T arguments() {
    // Unchecked cast, so a wrong T fails where the caller uses the result.
    return (T) arguments;
  }

  public boolean hasArgument(String key) {
    Object arguments = this.arguments;
    if (arguments == null) {
      return false;
    } else if (arguments instanceof Map) {
      return ((Map) arguments).containsKey(key);
    } else if (arguments instanceof JSONObject) {
      return ((JSONObject) arguments).has(key);
    }
    throw new ClassCastException();
  }
}
