/*
 * Fetches the bytes at a given URL and passes them, with that URL, to the callback unless the
 * request has been released. completed is set first, so it holds even when nothing is delivered.
 */
package unnamed;

public final class LoadImageOperation extends HttpRequest {
    private final String url;
    private final StringBytesListener callback;

    public LoadImageOperation(String url, StringBytesListener callback) {
        this.url = url;
        this.callback = callback;
    }

    public final String getUrl() {
        return url;
    }

    public final void handleResponse(byte[] data) {
        completed = true;

        if (!isReleased()) {
            callback.onData(url, data);
        }
    }

    public final String toString() {
        return "LoadImageOperation" + '(' + "url=" + url + ')';
    }
}
