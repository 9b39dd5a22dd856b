/*
 * Dependency-injection factory that yields the name StorageModule.contextName derives from the
 * Context supplied by the injected provider.
 */
package app.storage;

import android.content.Context;

public final class ContextStringFactory implements app.inject.Factory<String> {
  private final app.di.Provider<Context> contextProvider;

  public ContextStringFactory(app.di.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextStringFactory create(app.di.Provider<Context> contextProvider) {
    return new ContextStringFactory(contextProvider);
  }

  public static String provideName(Context context) {
    // A null result throws here with this message instead of being returned.
    return app.inject.Preconditions.checkNotNull(StorageModule.contextName(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideName(contextProvider.get());
  }
}
