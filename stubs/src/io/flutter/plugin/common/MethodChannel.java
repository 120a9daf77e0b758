// Stand-in for Flutter's MethodChannel (not served here). A call travels through the codec as
// [method, arguments]; the answer comes back as [result] on success, [code, message, details] on
// error, and null when nothing handles the method. An exception thrown by the handler is answered
// as an error, not thrown at the caller.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    /**
     * Always this codec; Flutter's channel defaults to StandardMethodCodec and accepts another.
     */
    private final StandardMessageCodec codec = new StandardMessageCodec();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)), callback == null ? null : reply -> {
            List<?> answer = (List<?>) codec.decodeMessage(reply);
            if (answer == null) {
                callback.notImplemented();
            } else if (answer.size() == 1) {
                callback.success(answer.get(0));
            } else {
                callback.error((String) answer.get(0), (String) answer.get(1), answer.get(2));
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) codec.decodeMessage(message);
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(codec.encodeMessage(Arrays.asList(value)));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeMessage(Arrays.asList(code, errorMessage, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), result);
            } catch (RuntimeException e) {
                // The message is e.toString(); Flutter's channel sends e.getMessage().
                result.error("error", e.toString(), null);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
