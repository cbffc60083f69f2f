package unnamed

object PhoneValidator {

    private val MOBILE = Regex("^1\\d{10}$")

    /** Whether [phone] is an 11-digit mainland mobile number starting with 1. */
    @JvmStatic
    fun isMobile(phone: String?): Boolean = phone != null && MOBILE.matches(phone)
}
