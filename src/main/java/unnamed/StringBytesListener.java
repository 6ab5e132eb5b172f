/*
 * Callback that receives the bytes fetched for a URL.
 */
package unnamed;

public interface StringBytesListener {
    void onData(String url, byte[] data);
}
