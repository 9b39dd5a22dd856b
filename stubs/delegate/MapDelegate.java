// Stand-in for the Amazon maps SDK's map delegate type and its lifecycle states.
package delegate;

public interface MapDelegate {
   enum MapLifecycleState {
      UNINITIALIZED, CREATED, RESUMED
   }
}
