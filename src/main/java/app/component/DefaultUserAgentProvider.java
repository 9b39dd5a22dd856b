package app.component;

import java.util.Iterator;
import java.util.Set;

import t5.c_2;
import t5.e_2;
import t5.r_2;

public class DefaultUserAgentProvider implements UserAgentProvider
{
    private final String userAgent;
    private final VersionProvider infoProvider;

    DefaultUserAgentProvider(Set<LibraryInfo> set, VersionProvider versionProvider)
    {
        // The library part is built once and fixed at construction.
        userAgent = buildUserAgent(set);
        infoProvider = versionProvider;
    }

    public static c_2<UserAgentProvider> component()
    {
        return c_2.c(UserAgentProvider.class)
                .b(r_2.m(LibraryInfo.class))
                .e(container -> create(container))
                .c();
    }

    private static UserAgentProvider create(e_2 container)
    {
        return new DefaultUserAgentProvider(container.d(LibraryInfo.class), VersionProvider.getInstance());
    }

    /**
     * Joins entries as name/version separated by single spaces, with no trailing space. For
     * example, {a 1.0, b 2} gives "a/1.0 b/2". Order follows the set's iteration order, and an
     * empty set gives "".
     */
    private static String buildUserAgent(Set<LibraryInfo> libraryInfos)
    {
        StringBuilder builder = new StringBuilder();

        Iterator<LibraryInfo> it = libraryInfos.iterator();
        while (it.hasNext()) {
            LibraryInfo info = it.next();
            builder.append(info.getName());
            builder.append('/');
            builder.append(info.getVersion());
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent()
    {
        // Registered versions are read on every call, so ones added after construction still
        // appear. When there are none, no extra space is appended.
        if(infoProvider.getRegisteredVersions().isEmpty())
        {
            return userAgent;
        }
        return userAgent + ' ' + buildUserAgent(infoProvider.getRegisteredVersions());
    }
}
