/*
 * Implementations return the whole user agent as one string.
 */
package app.component;

/**
 * Gives the user agent that names the libraries in use and their versions.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
