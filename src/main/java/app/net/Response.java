/*
 * Immutable status code and message, filled in step by step on a Builder and fixed once build is
 * called.
 */
package app.net;

/**
 * An HTTP response's status line; a Builder collects it while the headers are read.
 */
public final class Response {
    private final int code;
    private final String message;

    private Response(Builder builder) {
        code = builder.code;
        message = builder.message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static final class Builder {
        private int code;
        private String message;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Copies the builder's current fields, so later setter calls don't change a built
         * Response; an unset code reads 0 and an unset message reads null.
         */
        public Response build() {
            return new Response(this);
        }
    }
}
