package div.json;

import com.yandex.div.json.ParsingException;

import com.yandex.div.json.ParsingExceptionReason;

public final class ParsingErrorsKt {
    /**
     * Only MISSING_VARIABLE, INVALID_VALUE and TYPE_MISMATCH reasons count as recoverable. Every
     * other type does not.
     */
    private static final boolean isRecoverableError(ParsingException receiver) {
        return receiver.getReason() == ParsingExceptionReason.MISSING_VARIABLE || receiver.getReason() == ParsingExceptionReason.INVALID_VALUE || receiver.getReason() == ParsingExceptionReason.TYPE_MISMATCH;
    }

    public static final boolean isRecoverable(ParsingException exception) {
        return isRecoverableError(exception);
    }
}
