// Stand-in for MVVMHabit's LoggingInterceptor (me.goldze.mvvmhabit, not served here): adds the builder's
// headers to every request and, when loggable, logs requests and responses to logcat at the chosen
// priority and Level, under the request / response tags.
package me.goldze.mvvmhabit.http.interceptor.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private static final long MAX_BODY_LOG = 64 * 1024;

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.headers.isEmpty()) {
            Request.Builder requestBuilder = request.newBuilder();
            for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            request = requestBuilder.build();
        }
        if (!builder.isDebug || builder.level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder requestLog = new StringBuilder();
        requestLog.append(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            requestLog.append('\n').append(request.headers());
        }
        RequestBody requestBody = request.body();
        // A request body is logged only when it is not one-shot and its length is known and at
        // most 64 KiB, so larger bodies, chunked bodies and one-shot bodies are left out of the
        // log.
        if (builder.level == Level.BODY && requestBody != null && !requestBody.isOneShot()
                && requestBody.contentLength() >= 0 && requestBody.contentLength() <= MAX_BODY_LOG) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            requestLog.append('\n').append(buffer.readUtf8());
        }
        Log.println(builder.type, builder.requestTag, requestLog.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000L;

        StringBuilder responseLog = new StringBuilder();
        responseLog.append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            responseLog.append('\n').append(response.headers());
        }
        // peekBody copies at most the first 64 KiB, so the caller still reads the whole body from
        // the returned response but the log can be cut short. The library prints boxed,
        // pretty-printed output rather than these plain lines.
        if (builder.level == Level.BODY && response.body() != null) {
            responseLog.append('\n').append(response.peekBody(MAX_BODY_LOG).string());
        }
        Log.println(builder.type, builder.responseTag, responseLog.toString());
        return response;
    }

    public static class Builder {
        private static final String TAG = "LoggingI";

        private boolean isDebug;
        /**
         * This stub starts at Log.DEBUG, where the library's builder starts at Platform.INFO, so
         * without a log(int) call these lines come out one priority lower.
         */
        private int type = Log.DEBUG;
        private String requestTag = TAG;
        private String responseTag = TAG;
        private Level level = Level.BASIC;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder() {
        }

        /** Logging happens only when true. */
        public Builder loggable(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Logcat priority, e.g. Platform.INFO (4, the same value as Log.INFO). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        /** Tag of request lines. */
        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** Tag of response lines. */
        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** A header added to every request. */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
