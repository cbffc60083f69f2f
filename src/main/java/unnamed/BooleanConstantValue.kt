/*
 * A Boolean constant whose type is the module's built-in booleanType.
 */
package unnamed

public class BooleanConstantValue(value: Boolean) : ib0<Boolean>(value) {
  override fun getType(module: w83): km4 {
    return module.builtIns.booleanType
  }
}
