/*
 * Declares four no-argument hooks that an implementer supplies.
 */
package window.example.dispatch.util;

public interface UmUtils {
    void sureGoToMarket();
    void unGoToMarket();
    void umPause();
    void umResume();
}
