package unnamed;

import java.util.Vector;

/**
 * One frame of an animated image: its start time, a full pixel block and the rows that differ
 * from it, keyed by row number; minLine and maxLine bound the row numbers present.
 */
class AnimationFrame {
    private int time;
    private byte[] data;
    private byte[][] lineData;
    private int[] lineNumbers;
    int minLine;
    int maxLine;

    public AnimationFrame(int time, byte[] data, Vector lineNumbers,
            Vector lineData, boolean hasExtraDelta) {
        this.time = time;
        this.data = data;

        setLines(lineNumbers, lineData);
    }

    /**
     * The vectors are parallel: the Integer at i is the row number of the byte row at i. With no
     * entry, minLine and maxLine stay 0.
     */
    private void setLines(Vector numbers, Vector rows) {
        lineNumbers = new int[numbers.size()];
        lineData = new byte[lineNumbers.length][];
        for(int i=0; i<lineNumbers.length; i++) {
            lineNumbers[i] = ((Integer)numbers.elementAt(i)).intValue();
            lineData[i] = (byte[])rows.elementAt(i);
        }
        if (lineNumbers.length == 0)
            return;
        minLine = lineNumbers[0];
        maxLine = lineNumbers[0];
        for(int i=1; i<lineNumbers.length; i++) {
            minLine = Math.min(minLine, lineNumbers[i]);
            maxLine = Math.max(maxLine, lineNumbers[i]);
        }
    }

    /**
     * No rows: every lookup returns null, and minLine and maxLine stay 0.
     */
    public AnimationFrame(int time, byte[] data) {
        this.time = time;
        this.data = data;
        this.lineNumbers = new int[0];
    }

    /**
     * Builds up to height rows of width bytes by nearest-neighbour sampling. Starting half a step
     * in samples cell centres: dx 0x20000 (2.0) picks source columns 1, 3, 5. An empty source
     * shares its empty row number array.
     */
    public AnimationFrame(int time, byte[] data, AnimationFrame source,
            int dx, int dy, int width, int height) {
        this.time = time;
        this.data = data;
        if (source.lineNumbers.length == 0) {
            this.lineNumbers = source.lineNumbers;
            return;
        }

        // Scales the source rows with 16.16 fixed-point steps.
        Vector numbers = new Vector();
        Vector rows = new Vector();
        int sourceX = dx / 2;
        int sourceY = dy / 2;
        int sourceLine;
        for (int i=0; i<height; i++) {
            sourceLine = sourceY >> 16;
            int sourceIndex = -1;
            for (int i2=0; i2<source.lineNumbers.length; i2++) {
                if (source.lineNumbers[i2] == sourceLine) {
                    sourceIndex = i2;
                    break;
                }
            }

            // An output row whose source row is absent is left out, so row numbers in the result
            // can have gaps.
            if (sourceIndex != -1) {
                byte[] line = new byte[width];
                for (int i2=0; i2<width; i2++) {
                    line[i2] = source.lineData[sourceIndex][sourceX >> 16];
                    sourceX += dx;
                }
                numbers.addElement(new Integer(i));
                rows.addElement(line);
            }
            sourceY += dy;
            // Each output row samples its columns from the start again.
            sourceX = dx / 2;
        }
        setLines(numbers, rows);
    }

    public final int getTime() {
        return time;
    }

    static byte[] getData(AnimationFrame frame) {
        return frame.data;
    }

    /**
     * Linear search; returns null when the frame has no row with that number.
     */
    static byte[] getLine(AnimationFrame frame, int line) {
        int count = frame.lineNumbers.length;
        for (int index = 0; index < count; index++) {
            if (frame.lineNumbers[index] == line)
                return frame.lineData[index];
        }
        return null;
    }
}
