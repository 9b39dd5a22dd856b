package app.component;

import android.content.Context;

import t5.c_2;
import t5.e_2;
import t5.r_2;

public class LibraryComponents
{
    public static c_2<?> libraryComponent(String name, String version)
    {
        return c_2.l(LibraryInfo.create(name, version), LibraryInfo.class);
    }

    /**
     * The version is not fixed here; the resolver computes it from the Context the container
     * supplies when the component is built.
     */
    public static c_2<?> componentWithContext(String libName, Resolver<Context> resolver)
    {
        return c_2.m(LibraryInfo.class)
                .b(r_2.i(Context.class))
                .e(container -> createComponent(libName, resolver, container))
                .c();
    }

    private static LibraryInfo createComponent(String libName, Resolver resolver, e_2 container) {
        return LibraryInfo.create(libName, resolver.resolve(container.a(Context.class)));
    }

    public interface Resolver<T>
    {
        String resolve(T context);
    }
}
