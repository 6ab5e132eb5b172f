package unnamed;

import java.util.Vector;

/**
 * Receives either a loaded list as a Vector or an error message.
 */
public interface ListCallback {
    void onError(String str);

    void onList(Vector vector);
}
