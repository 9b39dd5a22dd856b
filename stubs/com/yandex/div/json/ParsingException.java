// Stand-in for DivKit's ParsingException (not served here): a failure with its kind, given by getReason().
package com.yandex.div.json;

import parsing.ParsingErrorType;

public class ParsingException extends RuntimeException {
    private final ParsingErrorType reason;

    public ParsingException(ParsingErrorType reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ParsingErrorType getReason() {
        return reason;
    }
}
