/*
 * Defines a one-method string predicate and, through the shared Filters singleton, two fixed
 * filters: one that rejects every string and one that accepts every string.
 */
package app.network;

public interface StringFilter {
    Filters FILTERS = Filters.INSTANCE;

    boolean test(String s1);

    public final static class Filters {
        static final Filters INSTANCE;
        private static final StringFilter REJECT_ALL;
        private static final StringFilter ACCEPT_ALL;

        static {
            INSTANCE = new Filters();
            // Both lambdas ignore their argument, so a null string is handled like any other and
            // gets the fixed answer.
            REJECT_ALL = (String value) ->{
                return returnFalse(value);
            };
            ACCEPT_ALL = (String value) ->{
                return returnTrue(value);
            };
        }

        private Filters() {
        }

        // Helper functions for lambdas
        private static boolean returnTrue(String value) {
            return true;
        }
        private static boolean returnFalse(String value) {
            return false;
        }

        public final StringFilter getRejectAll() {
            return REJECT_ALL;
        }

        public final StringFilter getAcceptAll() {
            return ACCEPT_ALL;
        }
    }
}
