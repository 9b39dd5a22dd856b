/*
 * Immutable pair of a request method and URL, stored as passed in; neither value is checked, so
 * either may be null.
 */
package app.net;

/**
 * An HTTP request: its method and URL.
 */
public final class Request {
    private final String method;
    private final String url;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
