package app.network;

import app.provider.ValueProvider;

/**
 * Reports connection flags and supplies the ConnectionListener through a ValueProvider.
 */
public interface ConnectionState {
    boolean isReady();

    boolean isConnected();

    boolean isMetered();

    ValueProvider<ConnectionListener> getListener();

    boolean isIdle();
}
