/*
 * Builds a user-agent string of space-separated name/version pairs. The pairs from the LibraryInfo
 * set are joined once in the constructor and cached. The pairs from VersionProvider are rebuilt
 * and appended on every getUserAgent call, so versions registered later still appear. component()
 * lets the component container supply the LibraryInfo set.
 */
package app.component;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class DefaultUserAgentProvider implements UserAgentProvider
{
    private final String userAgent;
    private final VersionProvider infoProvider;

    DefaultUserAgentProvider(Set<LibraryInfo> set, VersionProvider versionProvider)
    {
        userAgent = buildUserAgent(set);
        infoProvider = versionProvider;
    }

    public static Component<UserAgentProvider> component()
    {
        return Component.builder(UserAgentProvider.class)
                .add(Dependency.setOf(LibraryInfo.class))
                .factory(container -> create(container))
                .build();
    }

    private static UserAgentProvider create(ComponentContainer container)
    {
        return new DefaultUserAgentProvider(container.setOf(LibraryInfo.class), VersionProvider.getInstance());
    }

    /**
     * Joins entries in the set's iteration order, e.g. {core 1.2, ui 3.0} gives "core/1.2 ui/3.0".
     * A space goes only between entries, and an empty set yields an empty string.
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
        // With no registered versions the cached string is returned unchanged; otherwise a single
        // space joins it to the freshly built list.
        if(infoProvider.getRegisteredVersions().isEmpty())
        {
            return userAgent;
        }
        return userAgent + ' ' + buildUserAgent(infoProvider.getRegisteredVersions());
    }
}
