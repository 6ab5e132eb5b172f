package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class OutputWriterThread extends Thread implements OutputSink
{

	private OutputStream out;
	private StreamErrorListener errorHandler;
	private StringBuffer pending;
	private boolean flushRequested;


	public OutputWriterThread(OutputStream out, StreamErrorListener errorHandler)
	{
		super();

		this.out = out;
		this.errorHandler = errorHandler;

		this.pending = new StringBuffer();
	}


	/**
	 * Blocks while the writer sends a batch, because both methods share this monitor.
	 */
	public final synchronized void write(String data)
	{
		this.pending.append(data);
		this.notify();
	}


	/**
	 * Stops the write loop once the pending data is written.
	 */
	public synchronized void requestFlush()
	{
		this.flushRequested = true;
		this.notify();
	}


	/**
	 * Writes pending data until stopped; sends a single space after a long idle period.
	 */
	private synchronized void writeLoop() throws IOException
	{
		// Clears any earlier request, so a stop requested before run() starts has no effect.
		this.flushRequested = false;
		int count = 0;

		while (!this.flushRequested || this.pending.length() > 0)
		{
			if (this.pending.length() == 0)
			{
				try
				{
					// Each wait counts as one tick, even when woken early. After more than 180
					// idle ticks (about 3 minutes) a single space is sent.
					if (count > 180)
					{
						this.out.write(toUtf8(" "));
						this.out.flush();

						count = 0;
					}
					else
					{
						this.wait(1000);
						count += 1;
					}
				}
				catch (InterruptedException e) {}
			}
			else
			{
				String data = this.pending.toString();

				this.out.write(toUtf8(data));
				this.out.flush();

				count = 0;
				// The buffer is replaced, not cleared.
				this.pending = new StringBuffer(1);
			}
		}
	}


	public final void run()
	{
		// An IOException ends the thread and is reported once through errorHandler.
		try { this.writeLoop(); }
		catch (IOException e) { this.errorHandler.onError(e); }
	}


	/**
	 * Translates unicode string to utf-8 bytestream.
	 */
	private static byte[] toUtf8(String s)
	{
		// Examine the string to determine the number of bytes needed
		int numBytes = 0;
		// The first pass counts bytes so the array is sized exactly: 1 byte below 0x80, 2 below
		// 0x800, 4 for a surrogate pair, otherwise 3.
		char[] chars = s.toCharArray();
		for (int i=0; i<chars.length; i++)
		{
			if (chars[i] < 0x80) numBytes += 1;
			else if (chars[i] < 0x800) numBytes += 2;
			else if (isPair(chars, i)) { numBytes += 4; i++; }
			else numBytes += 3;
		}
		byte[] bytes = new byte[numBytes];

		// Turn the string to utf-8 bytes
		chars = s.toCharArray();
		int k = 0;
		for (int i=0; i<chars.length; i++)
		{
			if (chars[i] < 0x80)
			{
				bytes[k] = (byte) chars[i];
				k += 1;
			}
			else if (chars[i] < 0x800)
			{
				// Example: 'é' (0xE9) becomes 0xC3 0xA9.
				bytes[k] = (byte) (0xC0 | (chars[i] >> 6));
				bytes[k+1] = (byte) (0x80 | (chars[i] & 0x3F));
				k += 2;
			}
			else if (isPair(chars, i))
			{
				// A surrogate pair is one code point of 4 bytes.
				int cp = 0x10000 + ((chars[i] - 0xD800) << 10) + (chars[i+1] - 0xDC00);
				bytes[k] = (byte) (0xF0 | (cp >> 18));
				bytes[k+1] = (byte) (0x80 | ((cp >> 12) & 0x3F));
				bytes[k+2] = (byte) (0x80 | ((cp >> 6) & 0x3F));
				bytes[k+3] = (byte) (0x80 | (cp & 0x3F));
				k += 4;
				i++;
			}
			else
			{
				bytes[k] = (byte) (0xe0 | (chars[i] >> 12));
				bytes[k+1] = (byte) (0x80 | ((chars[i] >> 6) & 0x3F));
				bytes[k+2] = (byte) (0x80 | (chars[i] & 0x3F));
				k += 3;
			}
		}

		return bytes;
	}

	private static boolean isPair(char[] chars, int i)
	{
		return chars[i] >= 0xD800 && chars[i] <= 0xDBFF && i + 1 < chars.length
				&& chars[i+1] >= 0xDC00 && chars[i+1] <= 0xDFFF;
	}

}
