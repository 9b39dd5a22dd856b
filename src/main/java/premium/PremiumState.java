/*
 * volatile makes a value set on one thread visible to readers on any other; the value lives only
 * in memory.
 */
package premium;

/**
 * Whether the user holds premium, as billing last reported it. It starts false.
 */
public class PremiumState {
    static volatile boolean premium = false;

    public static boolean isPremium() {
        return premium;
    }

    public static void setPremium(boolean value) {
        premium = value;
    }
}
