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
            processBlock(buffer, 0);
            bufferOffset = 0;
        }
        byteCount++;
    }

    public final void update(byte[] data, int offset, int length) {
    	int i;  	
    	
        while (bufferOffset != 0 && length > 0) {
            processByte(data[offset]);
            offset++;
            length--;
        }

        while (length > buffer.length) {
            processBlock(data, offset);
            i = buffer.length;

            length -= i;
            offset += i;
            byteCount += i;
        }

        while (length > 0) {
            processByte(data[offset]);
            offset++;
            length--;
        }
    }

    public final void finish() {
        long bitLength = byteCount << 3;

        processByte((byte) 128);
        while (bufferOffset != 0) {
            processByte((byte) 0);
        }

        processLength(bitLength);
        processFinal();
    }

    public void reset() {
        byteCount = 0;
        bufferOffset = 0;
        for (int i = 0, n = buffer.length; i < n; i++) {
            buffer[i] = 0;
        }
    }

    protected abstract void processBlock(byte[] buffer, int offset);

    protected abstract void processLength(long bitLength);

    protected abstract void processFinal();
}
