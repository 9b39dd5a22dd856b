package collection;

import java.util.HashMap;

/**
 * The map a state holder keeps its values in when it is given none.
 */
public class StateMap<K, V> extends HashMap<K, V> {
}
