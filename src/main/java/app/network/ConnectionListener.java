package app.network;

/**
 * Told of changes in the connection.
 */
public interface ConnectionListener {
}
