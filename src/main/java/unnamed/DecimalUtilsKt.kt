/*
 * Pads Double and Float text to two fraction digits, and rounds a Double half-up to a chosen
 * scale.
 */
package unnamed

import java.math.BigDecimal

fun Double.completeDecimal(): String {
    var fraction = this.toString()
    // 1.5 becomes "1.50", while 2.25 stays "2.25".
    if(fraction.split(".")[1].length<2)fraction += "0"
    return fraction
}
/**
 * valueOf works from the Double's decimal text, so 2.345 rounds to 2.35 at scale 2.
 */
fun Double.roundTo2DecimalPlaces(decimalCount : Int = 2) = BigDecimal.valueOf(this).setScale(decimalCount,BigDecimal.ROUND_HALF_UP).toDouble()

fun Float.completeDecimal(): String {
    var fraction = this.toString()
    if(fraction.split(".")[1].length<2)fraction += "0"
    return fraction
}
