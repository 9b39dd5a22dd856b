// Stand-in for DivKit's ParsingException (not served here): a failure with its kind, given by getReason().
package com.yandex.div.json;

public class ParsingException extends RuntimeException {
    private final ParsingExceptionReason reason;

    public ParsingException(ParsingExceptionReason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ParsingExceptionReason getReason() {
        return reason;
    }
}
