// Stand-in for protobuf-lite's enum interface (Internal.EnumLite): y() is the enum's wire number.
package z5;

public interface f_2 {
    int y();
}
