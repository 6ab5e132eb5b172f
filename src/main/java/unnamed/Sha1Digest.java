/*
 * Computes a SHA-1 digest. processWord packs each four bytes big-endian into a word and compresses
 * the block after every 16 words. processLength puts the 64-bit length into words 14 and 15.
 * digestInto calls the inherited finish, writes h0–h4 as 20 bytes, and resets for reuse.
 */
package unnamed;

public final class Sha1Digest extends MessageDigestBase
{
	private int h0, h1, h2, h3, h4;
	/**
	 * Slots 0–15 hold the block's message words, and processBlock fills slots 16–79 with the
	 * expanded schedule.
	 */
	private int[] wordBuffer = new int[80];
	private int wordIndex;

	public Sha1Digest()
	{
		reset();
	}

	protected final void processWord(byte[] block, int offset)
	{
		// Each byte is masked with 0xff to stop sign extension; bytes 0x12, 0x34, 0x56 and 0x78
		// give the word 0x12345678.
		wordBuffer[wordIndex++] = (block[offset] & 0xff) << 24 |
		                          (block[offset + 1] & 0xff) << 16 |
		                          (block[offset + 2] & 0xff) << 8 |
		                          (block[offset + 3] & 0xff);

		if (wordIndex == 16)
			processBlock();
	}

	private static void writeBigEndianInt(int value, byte[] out, int offset)
	{
		// The casts keep only the low 8 bits, so the choice between >> and >>> does not change the
		// output.
		out[offset++] = (byte) (value >> 24);
		out[offset++] = (byte) (value >>> 16);
		out[offset++] = (byte) (value >>> 8);
		out[offset] = (byte) value;
	}

	protected final void processLength(long length)
	{
		// When word 15 is already filled, the two length words cannot fit, so the block is
		// compressed first and the length goes into the freshly zeroed block.
		if (wordIndex > 14)
			processBlock();

		wordBuffer[14] = (int) (length >>> 32);
		wordBuffer[15] = (int) length;
	}

	public final int digestInto(byte[] out, int offset)
	{
		finish();
		writeBigEndianInt(h0, out, offset);
		writeBigEndianInt(h1, out, offset + 4);
		writeBigEndianInt(h2, out, offset + 8);
		writeBigEndianInt(h3, out, offset + 12);
		writeBigEndianInt(h4, out, offset + 16);
		// Reset after output, so the same object can start a new digest; 20 is the number of bytes
		// written.
		reset();
		return 20;
	}

	public final void reset()
	{
		super.reset();
		h0 = 0x67452301;
		h1 = 0xEFCDAB89;
		h2 = 0x98BADCFE;
		h3 = 0x10325476;
		h4 = 0xC3D2E1F0;
		wordIndex = 0;

		// All 80 slots are zeroed so no earlier schedule survives.
		int i = 0;
		while (i != wordBuffer.length)
			wordBuffer[i++] = 0;
	}

	private static int choose(int x, int y, int z)
	{
		// Takes each bit from y where x is 1 and from z where x is 0; x=1100, y=1010 and z=0110
		// give 1010.
		return (x & y) | (~x & z);
	}

	private static int majority(int x, int y, int z)
	{
		// A result bit is set where at least two of the three inputs have it set.
		return (x & y) | (x & z) | (y & z);
	}

	protected final void processBlock()
	{
		// expand the 16 message words to 80

		int i = 16;
		do
		{
			// For example, word 16 is word 13 XOR word 8 XOR word 2 XOR word 0, rotated left by
			// one bit.
			int w = wordBuffer[i - 3] ^ wordBuffer[i - 8] ^ wordBuffer[i - 14] ^ wordBuffer[i - 16];
			wordBuffer[i] = (w << 1) | (w >>> 31);
		} while (++i < 80);

		int a = h0;
		int b = h1;
		int c = h2;
		int d = h3;
		int e = h4;

		int[] w = wordBuffer;
		i = 0;
		// Each pass does five steps that rotate the roles of a–e instead of moving values, so four
		// passes give 20 steps; i runs 0–19 here, and the later loops cover 20–79.
		for (int f = 0; f < 4; ++f)
		{
			e += ((a << 5) | (a >>> 27)) + choose(b, c, d) + w[i++] + 0x5a827999;
			b = (b << 30) | (b >>> 2);
			d += ((e << 5) | (e >>> 27)) + choose(a, b, c) + w[i++] + 0x5a827999;
			a = (a << 30) | (a >>> 2);
			c += ((d << 5) | (d >>> 27)) + choose(e, a, b) + w[i++] + 0x5a827999;
			e = (e << 30) | (e >>> 2);
			b += ((c << 5) | (c >>> 27)) + choose(d, e, a) + w[i++] + 0x5a827999;
			d = (d << 30) | (d >>> 2);
			a += ((b << 5) | (b >>> 27)) + choose(c, d, e) + w[i++] + 0x5a827999;
			c = (c << 30) | (c >>> 2);
		}

		for (int f = 0; f < 4; ++f)
		{
			e += ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + w[i++] + 0x6ed9eba1;
			b = (b << 30) | (b >>> 2);
			d += ((e << 5) | (e >>> 27)) + (a ^ b ^ c) + w[i++] + 0x6ed9eba1;
			a = (a << 30) | (a >>> 2);
			c += ((d << 5) | (d >>> 27)) + (e ^ a ^ b) + w[i++] + 0x6ed9eba1;
			e = (e << 30) | (e >>> 2);
			b += ((c << 5) | (c >>> 27)) + (d ^ e ^ a) + w[i++] + 0x6ed9eba1;
			d = (d << 30) | (d >>> 2);
			a += ((b << 5) | (b >>> 27)) + (c ^ d ^ e) + w[i++] + 0x6ed9eba1;
			c = (c << 30) | (c >>> 2);
		}

		for (int f = 0; f < 4; ++f)
		{
			// Subtracting the constant equals adding its 32-bit two's complement, because int
			// arithmetic wraps.
			e += ((a << 5) | (a >>> 27)) + majority(b, c, d) + w[i++] - 0x70e44324;
			b = (b << 30) | (b >>> 2);
			d += ((e << 5) | (e >>> 27)) + majority(a, b, c) + w[i++] - 0x70e44324;
			a = (a << 30) | (a >>> 2);
			c += ((d << 5) | (d >>> 27)) + majority(e, a, b) + w[i++] - 0x70e44324;
			e = (e << 30) | (e >>> 2);
			b += ((c << 5) | (c >>> 27)) + majority(d, e, a) + w[i++] - 0x70e44324;
			d = (d << 30) | (d >>> 2);
			a += ((b << 5) | (b >>> 27)) + majority(c, d, e) + w[i++] - 0x70e44324;
			c = (c << 30) | (c >>> 2);
		}

		for (int f = 0; f <= 3; ++f)
		{
			e += ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + w[i++] - 0x359d3e2a;
			b = (b << 30) | (b >>> 2);
			d += ((e << 5) | (e >>> 27)) + (a ^ b ^ c) + w[i++] - 0x359d3e2a;
			a = (a << 30) | (a >>> 2);
			c += ((d << 5) | (d >>> 27)) + (e ^ a ^ b) + w[i++] - 0x359d3e2a;
			e = (e << 30) | (e >>> 2);
			b += ((c << 5) | (c >>> 27)) + (d ^ e ^ a) + w[i++] - 0x359d3e2a;
			d = (d << 30) | (d >>> 2);
			a += ((b << 5) | (b >>> 27)) + (c ^ d ^ e) + w[i++] - 0x359d3e2a;
			c = (c << 30) | (c >>> 2);
		}

		// The state words take these additions with int overflow, which is arithmetic modulo 2^32.
		h0 += a;
		h1 += b;
		h2 += c;
		h3 += d;
		h4 += e;

		// Only words 0–15 are cleared, because every block rebuilds words 16–79.
		wordIndex = 0;
		for (i = 0; i < 16; ++i)
			wordBuffer[i] = 0;
	}
}
