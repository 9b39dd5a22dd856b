// Stand-in for the measurement client's event listener type (not served here); nothing calls into it.
package l4;

public interface u_2 {
}
