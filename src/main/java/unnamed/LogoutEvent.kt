package unnamed

/**
 * The user logged out; pages that need a session close on it. Has no fields.
 */
class LogoutEvent
