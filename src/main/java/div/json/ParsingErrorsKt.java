package div.json;

import com.yandex.div.json.ParsingException;

import parsing.ParsingErrorType;

public final class ParsingErrorsKt {
    /**
     * Only MISSING_VARIABLE, INVALID_VALUE and TYPE_MISMATCH reasons count as recoverable. Every
     * other type does not.
     */
    private static final boolean isRecoverableError(ParsingException receiver) {
        return receiver.getReason() == ParsingErrorType.MISSING_VARIABLE || receiver.getReason() == ParsingErrorType.INVALID_VALUE || receiver.getReason() == ParsingErrorType.TYPE_MISMATCH;
    }

    public static final boolean isRecoverable(ParsingException exception) {
        return isRecoverableError(exception);
    }
}
