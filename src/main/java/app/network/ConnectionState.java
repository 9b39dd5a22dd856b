package app.network;

import app.di.Provider;

/**
 * Reports connection flags and supplies the ConnectionListener through a Provider.
 */
public interface ConnectionState {
    boolean isReady();

    boolean isConnected();

    boolean isMetered();

    Provider<ConnectionListener> getListener();

    boolean isIdle();
}
