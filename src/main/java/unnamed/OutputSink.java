package unnamed;

/**
 * Where the chat stanzas are written (the writer thread of the open stream).
 */
public interface OutputSink {
    void write(String data);

    /**
     * Stops the writer once the data already written is sent.
     */
    void requestFlush();
}
