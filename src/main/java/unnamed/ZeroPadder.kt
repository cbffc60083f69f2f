package unnamed

object ZeroPadder {

    /** Pads a one-character number with a leading zero: "5" -> "05"; longer text is kept. */
    @JvmStatic
    fun plusZero(s: String): String = if (s.length < 2) "0$s" else s
}
