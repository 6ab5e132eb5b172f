/*
 * Feeds input to a subclass four bytes at a time through processWord, buffering a partial word
 * between update calls and counting every byte. finish pads, then calls processLength and
 * processBlock; reset clears only this class's buffer and counter.
 */
package unnamed;

public abstract class MessageDigestBase {

    private byte[] buffer = new byte[4];
    private int bufferOffset = 0;
    private long byteCount = 0;

    protected MessageDigestBase() {
    }

    private void processByte(byte b) {
        buffer[bufferOffset++] = b;
        if (bufferOffset == buffer.length) {
            processWord(buffer, 0);
            bufferOffset = 0;
        }
        byteCount++;
    }

    public final void update(byte[] data, int offset, int length) {
        // A partly filled buffer is topped up first so whole words read straight from data stay
        // aligned with the stream.
        while (bufferOffset != 0 && length > 0) {
            processByte(data[offset]);
            offset++;
            length--;
        }

        // Strictly greater: a last full word goes through processByte, which still processes it
        // when the buffer fills.
        while (length > buffer.length) {
            processWord(data, offset);

            length -= buffer.length;
            offset += buffer.length;
            byteCount += buffer.length;
        }

        while (length > 0) {
            processByte(data[offset]);
            offset++;
            length--;
        }
    }

    public final void finish() {
        // Taken before padding; 5 bytes give 40 bits, then 0x80 and two zeros complete the second
        // word.
        long bitLength = byteCount << 3;

        processByte((byte) 128);
        while (bufferOffset != 0) {
            processByte((byte) 0);
        }

        processLength(bitLength);
        processBlock();
    }

    public void reset() {
        byteCount = 0;
        bufferOffset = 0;
        for (int i = 0, n = buffer.length; i < n; i++) {
            buffer[i] = 0;
        }
    }

    protected abstract void processWord(byte[] buffer, int offset);

    protected abstract void processLength(long bitLength);

    protected abstract void processBlock();
}
