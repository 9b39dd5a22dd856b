package app.connection;

/**
 * Finds the connection that carries an exchange; an ExchangeCodec hands out its own.
 */
public interface ExchangeFinder {
}
