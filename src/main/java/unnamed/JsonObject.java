/*
 * Parses JSON text with a recursive-descent Parser into Hashtable-backed objects, Vector-backed
 * JsonArrays, Strings and a NULL sentinel. The public constructor parses the whole text, requires
 * exactly one object with only whitespace after it, and copies the parsed entries into itself.
 * getString and getArray then read entries by key and throw JsonException when the stored type
 * differs.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A parsed JSON object. Every scalar is read as a string: numbers and booleans keep their literal
 * text, and a missing key or a JSON null reads as null.
 */
public final class JsonObject
{

    /**
     * Maps keys to a String, JsonObject, JsonArray or Parser.NULL. A Hashtable cannot hold null
     * values, which is why JSON null is stored as the sentinel.
     */
    private final Hashtable values = new Hashtable();

    /**
     * Lets the parser build nested objects without any text to parse.
     */
    private JsonObject()
    {
    }

    public JsonObject(String text) throws JsonException
    {
        if(text == null)
            throw new JsonException("null text");
        Parser parser = new Parser(text);
        Object value = parser.readValue();
        parser.skipSpace();
        // Rejects arrays, scalars and trailing text; for example, "{}x" fails because pos stops at
        // 2 while the length is 3.
        if(!(value instanceof JsonObject) || parser.pos < text.length())
            throw new JsonException("not a JSON object");
        copy((JsonObject)value);
    }

    private void copy(JsonObject other)
    {
        java.util.Enumeration keys = other.values.keys();
        while(keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            // Values are put by reference, so nested objects are the same instances the parser
            // built.
            values.put(key, other.values.get(key));
        }
    }

    public String getString(String key) throws JsonException
    {
        Object value = values.get(key);
        // A missing key and a JSON null both give null, so a caller cannot tell the two apart
        // here.
        if(value == null || value == Parser.NULL)
            return null;
        if(value instanceof String)
            return (String)value;
        throw new JsonException(key + " is not a string");
    }

    public JsonArray getArray(String key) throws JsonException
    {
        Object value = values.get(key);
        // Unlike getString, a missing key or a JSON null throws here instead of returning null.
        if(value instanceof JsonArray)
            return (JsonArray)value;
        throw new JsonException(key + " is not an array");
    }

    /** Recursive-descent reader over the whole text. */
    static final class Parser
    {
        /**
         * Marker for JSON null, compared by identity with ==.
         */
        static final Object NULL = new Object();

        final String text;
        int pos;

        Parser(String text)
        {
            this.text = text;
        }

        void skipSpace()
        {
            // Every char up to and including space counts as whitespace, control characters
            // included.
            while(pos < text.length() && text.charAt(pos) <= ' ')
                pos++;
        }

        char next() throws JsonException
        {
            if(pos >= text.length())
                throw new JsonException("unexpected end at " + pos);
            return text.charAt(pos++);
        }

        Object readValue() throws JsonException
        {
            skipSpace();
            char c = next();
            if(c == '{')
                return readObject();
            if(c == '[')
                return readArray();
            if(c == '"')
                return readString();
            // Steps back so the first char of a bare word becomes part of that word.
            pos--;
            int start = pos;
            // A bare word runs until a comma, colon, closing bracket or whitespace; for example,
            // in "[12,true]" it stops at the comma with "12".
            while(pos < text.length() && ",:]} \t\r\n".indexOf(text.charAt(pos)) < 0)
                pos++;
            String word = text.substring(start, pos);
            if(word.equals("null"))
                return NULL;
            if(word.equals("true") || word.equals("false"))
                return word;
            // Only the first char is checked: a word starting with '-' or a digit is returned as
            // its literal text.
            if(word.length() == 0 || "-0123456789".indexOf(word.charAt(0)) < 0)
                throw new JsonException("bad value at " + start);
            return word;
        }

        JsonObject readObject() throws JsonException
        {
            JsonObject object = new JsonObject();
            skipSpace();
            // An empty object is handled before the loop, because the loop requires a key.
            if(pos < text.length() && text.charAt(pos) == '}')
            {
                pos++;
                return object;
            }
            while(true)
            {
                skipSpace();
                if(next() != '"')
                    throw new JsonException("key expected at " + (pos - 1));
                String key = readString();
                skipSpace();
                if(next() != ':')
                    throw new JsonException("':' expected at " + (pos - 1));
                // A repeated key overwrites the earlier value.
                object.values.put(key, readValue());
                skipSpace();
                char c = next();
                if(c == '}')
                    return object;
                if(c != ',')
                    throw new JsonException("',' expected at " + (pos - 1));
            }
        }

        JsonArray readArray() throws JsonException
        {
            Vector items = new Vector();
            skipSpace();
            // An empty array is handled before the loop, because the loop requires a value.
            if(pos < text.length() && text.charAt(pos) == ']')
            {
                pos++;
                return new JsonArray(items);
            }
            while(true)
            {
                items.addElement(readValue());
                skipSpace();
                char c = next();
                if(c == ']')
                    return new JsonArray(items);
                if(c != ',')
                    throw new JsonException("',' expected at " + (pos - 1));
            }
        }

        String readString() throws JsonException
        {
            StringBuffer sb = new StringBuffer();
            while(true)
            {
                char c = next();
                // An unescaped quote ends the string; the opening quote was already consumed by
                // the caller.
                if(c == '"')
                    return sb.toString();
                if(c != '\\')
                {
                    sb.append(c);
                    continue;
                }
                c = next();
                switch(c)
                {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    if(pos + 4 > text.length())
                        throw new JsonException("bad escape at " + pos);
                    try
                    {
                        sb.append((char)Integer.parseInt(text.substring(pos, pos + 4), 16));
                    }
                    catch(NumberFormatException e)
                    {
                        throw new JsonException("bad escape at " + pos);
                    }
                    pos += 4;
                    break;
                // Any other escaped char is kept as is, which covers \", \\ and \/.
                default: sb.append(c); break;
                }
            }
        }
    }
}
