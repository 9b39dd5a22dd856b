/*
 * Creates container components that each add one LibraryInfo to the set read by
 * DefaultUserAgentProvider, either with a fixed version or with one computed from the Context.
 */
package app.component;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryComponents
{
    public static Component<?> libraryComponent(String name, String version)
    {
        return Component.intoSet(LibraryInfo.create(name, version), LibraryInfo.class);
    }

    /**
     * The version is resolved only when the container builds this component, so a Context must be
     * registered by then; the Resolver receives it and returns the version string.
     */
    public static Component<?> componentWithContext(String libName, Resolver<Context> resolver)
    {
        return Component.intoSetBuilder(LibraryInfo.class)
                .add(Dependency.required(Context.class))
                .factory(container -> createComponent(libName, resolver, container))
                .build();
    }

    private static LibraryInfo createComponent(String libName, Resolver resolver, ComponentContainer container) {
        return LibraryInfo.create(libName, resolver.resolve(container.get(Context.class)));
    }

    public interface Resolver<T>
    {
        String resolve(T context);
    }
}
