package unnamed;

import java.util.Vector;

/**
 * An id, raw data and rows keyed by frame id; minId and maxId bound the ids present.
 */
class ImageFrames {
    private int id;
    private byte[] data;
    private byte[][] frameData;
    private int[] frameIds;
    int minId;
    int maxId;

    public ImageFrames(int id, byte[] data, Vector frameIds,
            Vector frameData, boolean singleFrame) {
        this.id = id;
        this.data = data;

        setFrames(frameIds, frameData);
    }

    /**
     * The vectors are parallel: the Integer at i is the id of the byte row at i. With no entry,
     * minId and maxId stay 0.
     */
    private void setFrames(Vector vector1, Vector vector2) {
        frameIds = new int[vector1.size()];
        frameData = new byte[frameIds.length][];
        for(int i=0; i<frameIds.length; i++) {
            frameIds[i] = ((Integer)vector1.elementAt(i)).intValue();
            frameData[i] = (byte[])vector2.elementAt(i);
        }
        if (frameIds.length == 0)
            return;
        minId = frameIds[0];
        maxId = frameIds[0];
        for(int i=1; i<frameIds.length; i++) {
            minId = Math.min(minId, frameIds[i]);
            maxId = Math.max(maxId, frameIds[i]);
        }
    }

    /**
     * No rows: every lookup returns null, and minId and maxId stay 0.
     */
    public ImageFrames(int id, byte[] data) {
        this.id = id;
        this.data = data;
        this.frameIds = new int[0];
    }

    /**
     * Builds up to k rows of in2 bytes by nearest-neighbour sampling. Starting half a step in
     * samples cell centres: raster 0x20000 (2.0) picks source columns 1, 3, 5. An empty input
     * shares its empty id array.
     */
    public ImageFrames(int id, byte[] data, ImageFrames input,
            int raster, int currentRaster, int in2, int k) {
        this.id = id;
        this.data = data;
        if (input.frameIds.length == 0) {
            this.frameIds = input.frameIds;
            return;
        }

        // Scales the source rows with 16.16 fixed-point steps.
        Vector vector1 = new Vector();
        Vector vector2 = new Vector();
        int curSourceIndex = raster / 2;
        int currentRaster2 = currentRaster / 2;
        int frameId;
        for (int i=0; i<k; i++) {
            frameId = currentRaster2 >> 16;
            int iFrame = -1;
            for (int i2=0; i2<input.frameIds.length; i2++) {
                if (input.frameIds[i2] == frameId) {
                    iFrame = i2;
                    break;
                }
            }

            // An output row whose source row is absent is left out, so ids in the result can have
            // gaps.
            if (iFrame != -1) {
                byte[] line = new byte[in2];
                for (int i2=0; i2<in2; i2++) {
                    line[i2] = input.frameData[iFrame][curSourceIndex >> 16];
                    curSourceIndex += raster;
                }
                vector1.addElement(new Integer(i));
                vector2.addElement(line);
            }
            currentRaster2 += currentRaster;
            // Each output row samples its columns from the start again.
            curSourceIndex = raster / 2;
        }
        setFrames(vector1, vector2);
    }

    public final int getId() {
        return id;
    }

    static byte[] getData(ImageFrames imageframes) {
        return imageframes.data;
    }

    /**
     * Linear search; returns null when no row has that id.
     */
    static byte[] getFrameData(ImageFrames imageframes, int frameId) {
        int wanted = frameId;
        ImageFrames frames = imageframes;
        int count = frames.frameIds.length;
        for (int index = 0; index < count; index++) {
            if (frames.frameIds[index] == wanted)
                return frames.frameData[index];
        }
        return null;
    }
}
