// Stand-in for the camera engine's focus-finished callback.
package g.e.a.h.a.a;

public interface f_2 {
    void a();
}
