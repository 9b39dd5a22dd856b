/*
 * Keeps StateValue objects, such as GalleryState and PagerState, under string keys for one numeric
 * id. Both constructors are package-private, so instances are built only inside app.state.
 */
package app.state;

import java.util.Map;

import collection.StateMap;

public class StateHolder {
   private final long id;
   private final Map<String, StateHolder.StateValue> values;

   StateHolder(long id) {
      this(id, new StateMap());
   }

   StateHolder(long id, Map<String, StateHolder.StateValue> values) {
      this.id = id;
      this.values = values;
   }

   /**
    * The cast to T is unchecked, so a wrong type surfaces as ClassCastException where the caller
    * uses the result, not here.
    */
   public <T extends StateHolder.StateValue> T getValue(String key) {
      return (T) values.get(key);
   }

   /**
    * Returns the stored map itself, so changes made through it are seen by getValue.
    */
   Map<String, StateHolder.StateValue> getValues() {
      return values;
   }

   public long getId() {
      return id;
   }

   public <T extends StateHolder.StateValue> void putValue(String key, T value) {
      values.put(key, value);
   }

   public interface StateValue {
   }
}
