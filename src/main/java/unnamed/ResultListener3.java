package unnamed;

import java.util.Vector;

public interface ResultListener3 {

    public abstract void handleList(Vector cities);

    public abstract void handleError(String error);
}
