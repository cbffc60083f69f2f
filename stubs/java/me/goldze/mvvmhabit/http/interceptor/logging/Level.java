// Stand-in for MVVMHabit's logging Level (me.goldze.mvvmhabit, not served here): how much LoggingInterceptor writes.
package me.goldze.mvvmhabit.http.interceptor.logging;

public enum Level {
    /** Nothing. */
    NONE,
    /** Request line, response code and time. */
    BASIC,
    /** BASIC plus the headers. */
    HEADERS,
    /** HEADERS plus the bodies. */
    BODY
}
