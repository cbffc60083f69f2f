/*
 * Attaches an annotations holder to its corresponding property and exposes it as PropertyInfo.
 */
package unnamed

class PropertyDescriptorWithAnnotations(
  annotations: cc,
  val correspondingProperty: m04
) : tb(annotations),
    PropertyInfo
