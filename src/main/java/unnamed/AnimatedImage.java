/*
 * Decodes a palette-indexed animation from a stream and plays it back as a base image followed by
 * timed frames. read builds the base image and an array of frames, each either a full pixel block
 * or a set of replaced rows laid over the last full block. isActive is polled to advance
 * frameIndex against the wall clock, and drawTo renders whatever frameIndex selects. scaled and
 * setSize rebuild the frames at a new size while keeping the playback state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedImage extends IndexedImage implements Animation
{
	/**
	 * Expects a palette count byte, one int per entry, 16-bit width and height, a frame count byte
	 * that includes the base image, an int duration and a looping flag, then width*height base
	 * pixels and one record per further frame.
	 */
	public static AnimatedImage read(DataInputStream reader) throws IOException
	{
		int[] palette = new int[reader.readByte() & 0xff];

		for (int i = 0; i < palette.length; i++)
			palette[i] = reader.readInt();

		int width = reader.readShort();
		int height = reader.readShort();
		int frameCount = reader.readByte() & 0xff;
		// Clamped to at least 1 so the modulo and the comparisons in isActive never see a zero
		// duration.
		int duration = Math.max(1, reader.readInt());
		boolean looping = reader.readBoolean();

		if (width < 0 || height < 0 || frameCount < 1)
			throw new IOException("Invalid image header");

		byte[] pixels = new byte[width * height];
		reader.readFully(pixels);

		AnimatedImage image = new AnimatedImage(width, height, palette, pixels);
		image.frames = new AnimationFrame[frameCount - 1];
		image.duration = duration;
		image.looping = looping;

		int time = 0;
		byte[] previousPixels = pixels;
		Vector modifiedLines = new Vector();
		Vector modifiedData = new Vector();

		for (int i = 1; i < frameCount; i++)
		{
			// Each frame stores a delta, so time becomes the absolute start in milliseconds, e.g.
			// deltas 100 and 150 give 100 and 250.
			time += reader.readInt();

			// a frame holds either a full pixel block or only the rows that changed
			if (reader.readBoolean())
			{
				byte[] data = new byte[width * height];
				reader.readFully(data);
				image.frames[i - 1] = new AnimationFrame(time, data);
				previousPixels = data;
				// A full block becomes the new base for later delta frames, and rows gathered from
				// earlier delta frames no longer apply.
				modifiedData.removeAllElements();
				modifiedLines.removeAllElements();
			}
			else
			{
				boolean hasExtraDelta = reader.readBoolean();
				int line;

				// Row indices run until -1, each followed by width bytes; a repeated row drops its
				// older entry and is re-added at the end.
				for (line = reader.readShort(); line != -1;line = reader.readShort())
				{
					if (line < 0 || line >= height)
						throw new IOException("Invalid frame line");

					byte[] modifiedLine = new byte[width];
					reader.readFully(modifiedLine);
					Integer boxedIndex = new Integer(line);
					int index = modifiedLines.indexOf(boxedIndex);

					if (index >= 0)
					{
						modifiedLines.removeElementAt(index);
						modifiedData.removeElementAt(index);
					}

					modifiedLines.addElement(boxedIndex);
					modifiedData.addElement(modifiedLine);
				}

				image.frames[i - 1] = new AnimationFrame(time, previousPixels, modifiedLines, modifiedData, hasExtraDelta);
			}
		}

		return image;
	}

	private AnimatedImage(int width, int height, int[] palette, byte[] data)
	{
		super(width, height, palette, data);
	}

	/**
	 * Advances at most one frame per call and returns true only when the picture changed. With
	 * frames at 100 and 250 and a looping duration of 400, calls at 120, 260 and 410 show frames
	 * 1, 2 and then the base again, since 410 wraps to 10.
	 */
	public final boolean isActive()
	{
		// A zero startTime means playback has not started; the first call starts the clock and
		// reports no change.
		if (startTime == 0L)
		{
			startTime = System.currentTimeMillis();
			return false;
		}
		long time = System.currentTimeMillis();
		int currentTime = (int)(time - startTime);
		if (looping)
			currentTime %= duration;
		else
			if (currentTime > duration)
				return false;

		// The last frame is showing; go back to the base image once time passes its end or wraps
		// around. With no later frames the base image always shows.
		if (frameIndex == frames.length)
		{
			if (frameIndex > 0 && (currentTime >= duration || currentTime < frames[frames.length - 1].getTime()))
			{
				frameIndex = 0;
				return true;
			}
		}
		else if (currentTime >= frames[frameIndex].getTime())
		{
			frameIndex++;

			if (frameIndex > frames.length + 1)
			{
				frameIndex = 0;
			}

			return true;
		}

		return false;
	}

	public final void onPresence(CanvasGraphics g)
	{
		drawTo(g, g.getTarget(), 0, 0);
	}

	protected final void drawTo(CanvasGraphics g, Object renderTarget, int x, int y)
	{
		if (frameIndex == 0)
		{
			super.drawTo(g, renderTarget, x, y);
			return;
		}

		int width = getWidth();

		if (scratchRow == null || scratchRow.length < width)
			scratchRow = new int[width];

		int startRow = g.getClipY();
		int endRow = startRow + g.getClipHeight();
		int firstVisibleLine = 0;
		int lastVisibleLine = getHeight();

		if (startRow > y)
			firstVisibleLine = startRow - y;

		if (endRow < y + getHeight())
			lastVisibleLine = endRow - y;

		AnimationFrame frame = frames[frameIndex - 1];
		byte[] stableData = AnimationFrame.getData(frame);
		int[] palette = getPalette();

		for (int line = firstVisibleLine; line < lastVisibleLine; line++)
		{
			byte[] data = AnimationFrame.getLine(frame, line);

			if (data != null)
			{
				for (int column = 0; column < width; column++)
				{
					int index = data[column] & 0xff;
					scratchRow[column] = palette[index];
				}
			}
			else
			{
				int offset = line * width;

				for (int column = 0; column < width; column++)
				{
					int index = stableData[column + offset] & 0xff;
					scratchRow[column] = palette[index];
				}
			}

			g.drawRGB(scratchRow, 0, x, y + line, width, 1, true);
		}
	}

	/**
	 * Frames are scaled before the base is resized, because scaled compares against the
	 * current size and reads the current pixels.
	 */
	public final void setSize(int width, int height)
	{
		AnimatedImage scaledVersion = (AnimatedImage)scaled(width, height);
		super.setSize(width, height);
		frames = scaledVersion.frames;
	}

	/**
	 * Positions are stepped in 16.16 fixed point, so 100 to 50 pixels wide gives dx 131072, a step
	 * of 2.0. Frames sharing one full block by identity are scaled once and share the result.
	 */
	public final Image2 scaled(int newWidth, int newHeight)
	{
		int oldWidth = getWidth();
		int oldHeight = getHeight();

		if (oldWidth == newWidth && oldHeight == newHeight)
			return this;

		byte[] oldData = getImageDataByte();
		AnimatedImage scaledVersion = new AnimatedImage(newWidth, newHeight, getPalette(), scaleBytes(oldData, newWidth, newHeight));
		scaledVersion.looping = looping;
		scaledVersion.duration = duration;
		scaledVersion.startTime = startTime;
		scaledVersion.frameIndex = frameIndex;
		scaledVersion.frames = new AnimationFrame[frames.length];
		byte[] stableDataNew = scaledVersion.getImageDataByte();
		byte[] stableDataOld = oldData;
		byte[] currentData = stableDataNew;
		int dy = (oldHeight << 16) / newHeight;
		int dx = (oldWidth << 16) / newWidth;

		for (int i = 0; i < frames.length; i++)
		{
			byte[] data = AnimationFrame.getData(frames[i]);

			if (data != stableDataOld)
			{
				stableDataOld = data;
				stableDataNew = scaleBytes(data, newWidth, newHeight);
				currentData = stableDataNew;
			}

			scaledVersion.frames[i] = new AnimationFrame(frames[i].getTime(), currentData, frames[i], dx, dy, newWidth, newHeight);
		}

		return scaledVersion;
	}

	public final boolean isAnimated()
	{
		return true;
	}

	/**
	 * Null while the base image shows; otherwise the full-width band from minLine to maxLine of the
	 * current frame.
	 */
	final Bounds currentFrameArea()
	{
		int currentFrameNumber = frameIndex;

		if (currentFrameNumber == 0)
			return null;
		else
		{
			// frames[frameIndex - 1] is the frame showing
			currentFrameNumber--;

			return new Bounds(0, frames[currentFrameNumber].minLine, new Dimensions(getWidth(), frames[currentFrameNumber].maxLine - frames[currentFrameNumber].minLine));
		}
	}

	/**
	 * Zero until the first isActive call.
	 */
	private long startTime;
	private boolean looping;
	/**
	 * Zero shows the base image; any other value k shows frames[k - 1].
	 */
	private int frameIndex;
	private int duration;
	private AnimationFrame[] frames;
}
