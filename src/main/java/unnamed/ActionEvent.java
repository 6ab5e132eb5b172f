package unnamed;

public class ActionEvent
{
	private Object payload;

	private Object source;

	private int code;

	private int index;

	private boolean consumed;


	public ActionEvent(Object payload)
	{
		super();

		// code and index default to -1 whenever the caller does not supply them.
		this.code = -1;
		this.index = -1;

		this.payload = payload;
	}


	public ActionEvent(Object payload, int code)
	{
		super();

		this.code = -1;
		this.index = -1;

		this.payload = payload;
		this.code = code;
	}


	public ActionEvent(Object payload, int code, int index)
	{
		super();

		this.code = -1;
		this.index = -1;

		this.payload = payload;
		this.code = code;
		this.index = index;
	}


	/**
	 * Creates a response for a menu item together with the component it came from.
	 */
	public ActionEvent(MenuItem payload, Component source, int code, int index)
	{
		super();

		this.code = -1;
		this.index = -1;

		this.payload = payload;
		this.source = source;
		this.code = code;
		this.index = index;
	}


	public final Object getPayload() { return this.payload; }


	/**
	 * Returns null unless the payload is a MenuItem.
	 */
	public final MenuItem getMenuItem()
	{
		return (this.payload instanceof MenuItem) ? (MenuItem) this.payload : null;
	}


	public final Component getSourceItem()
	{
		// An explicit source takes precedence. Otherwise the payload is returned if it is a
		// Component, else null.
		if (this.source != null) return (Component) this.source;

		return (this.payload instanceof Component) ? (Component) this.payload : null;
	}


	public final void markConsumed() { this.consumed = true; }


	public final boolean isConsumed() { return this.consumed; }


	public final int getCode() { return this.code; }


	public final int getIndex() { return this.index; }


	/**
	 * This constructor leaves code and index at 0, not -1, and payload at null.
	 */
	public ActionEvent()
	{
	}


	/**
	 * Returns the SHA-1 digest of the input as a lowercase hex string.
	 */
	public static String sha1Hex(final String input)
	{
		// The input is turned into bytes with the platform default encoding. The result is always
		// 40 hex characters.
		Sha1Digest digest = new Sha1Digest();

		// Turn the input string to bytes
		final byte[] src = input.getBytes();

		// Update the lightweight digest algorithm with data from source.
		digest.update(src, 0, src.length);

		// Create a single byte array where to put the result
		// SHA1 has fixed size of 160 bits, hence in bytes
		// it's 20 (bytes) == 160 / 8
		final byte[] sha1Value = new byte[20];

		// Put digest into destination array sha1Value starting from offset 0
		digest.digestInto(sha1Value, 0);

		// Put the destination byte array into string form
		String value = "";
		for (int i = 0; i < sha1Value.length; i++)
		{
			// Important to cast to int in order to yield correct result!
			int intValue = sha1Value[i];

			// Convert to unsigned int
			if (sha1Value[i] < 0) intValue += 256;

			// Turn the int value into hex
			String hexValue = Integer.toHexString(intValue);

			// Add leading zero if needed
			if (hexValue.length() == 1) hexValue = "0" + hexValue;

			// Add to resulting string
			value += hexValue;
		}

		return value;
	}


	/**
	 * XML escape.
	 */
	public static String escapeXml(String input)
	{
		// in and out are parallel: the character at index k of in maps to out[k]. Example: "a<b"
		// becomes "a&lt;b". Each '&' is replaced once, never escaped twice.
		String in = "<>&'\"";
		String[] out = { "&lt;", "&gt;", "&amp;", "&apos;", "&quot;"};

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < input.length(); i++)
		{
			char ch = input.charAt(i);
			int pos = in.indexOf(ch);

			if (pos != -1) sb.append(out[pos]);
			else sb.append(ch);
		}

		return sb.toString();
	}


	/**
	 * XML unescape.
	 */
	public static String unescapeXml(String input)
	{
		String in = "<>&'\"";
		String[] out = { "&lt;", "&gt;", "&amp;", "&apos;", "&quot;" };
		int i, pos = 0;
		boolean found = false;
		String data;
		StringBuffer sb = new StringBuffer();

		// Text before each '&' is copied as is, then the five entities are tried. Consumed text is
		// not rescanned, so "&amp;lt;" becomes "&lt;".
		while ((pos = input.indexOf('&')) != -1)
		{
			sb.append(input.substring(0, pos));
			data = input.substring(pos);

			found = false;
			i = 0;

			do
			{
				if (data.startsWith(out[i])) found = true;
				else i++;
			}
			while (!found && i < out.length);

			if (found)
			{
				sb.append(in.charAt(i));

				data = data.substring(out[i].length());
				input = data;
			}
			else
			{
				System.err.println("Parsing error: wrong escape character");
				// An unknown entity drops only the '&'. Example: "&x" becomes "x".
				input = data.substring(1);
			}
		}

		sb.append(input);

		return sb.toString();
	}


}
