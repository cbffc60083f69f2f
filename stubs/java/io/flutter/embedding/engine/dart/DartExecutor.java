// Stand-in for the Flutter engine's DartExecutor (io.flutter, a host program not served here). No Dart code
// runs: it keeps the handlers that channels register, and its *FromDart helpers let a test act as the Dart
// side, capturing the answers the app's handlers give.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    /** The Dart entrypoint to run (the default "main" when null is passed). */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    /** What a handler answered to one method call. */
    public static class CapturedResult implements MethodChannel.Result {
        public boolean answered;
        public Object success;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            answered = true;
            success = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    /** The events the native side sent into one event stream. */
    public static class CapturedEventSink implements EventChannel.EventSink {
        public final List<Object> events = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();
        public boolean ended;

        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            errors.add(errorCode + ": " + errorMessage);
        }

        @Override
        public void endOfStream() {
            ended = true;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel); else methodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    /** Acts as Dart calling invokeMethod on the channel; the result captures the handler's answer. */
    public CapturedResult sendMethodCallFromDart(String channel, MethodCall call) {
        CapturedResult result = new CapturedResult();
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
        return result;
    }

    /** Acts as Dart listening to the event channel; the sink captures what the native side sends. */
    public CapturedEventSink listenFromDart(String channel, Object arguments) {
        CapturedEventSink sink = new CapturedEventSink();
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onListen(arguments, sink);
        return sink;
    }

    /** Acts as Dart cancelling its subscription to the event channel. */
    public void cancelFromDart(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onCancel(arguments);
    }

    /** Drops every handler (the engine was destroyed). */
    public void clear() {
        methodHandlers.clear();
        streamHandlers.clear();
    }
}
