// Stand-in for the Google Maps SDK's OnMapReadyCallback (obfuscated h4.f_2; not served here).
package h4;

public interface f_2 {
    /** onMapReady */
    void a(c_2 map);
}
