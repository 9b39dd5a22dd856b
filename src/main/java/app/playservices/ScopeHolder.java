/*
 * Holds one public, raw-typed Set of scopes, which is null until it is assigned.
 */
package app.playservices;

import java.util.Set;

public final class ScopeHolder {
   public Set scopes;
}
