/*
 * Pins down the parser contract the request handlers rely on. A JsonObject is built from a whole
 * text and throws JsonException unless that text is one well-formed object. getString returns
 * strings, numbers and booleans as text, and null for JSON null or a missing key. getArray and
 * getObject throw for entries that are missing, out of range or of the wrong type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The JSON rules every request handler rests on. */
public class JsonObjectTest {

    @Test
    public void readsNestedObjectsAndArrays() throws JsonException {
        // Whitespace around and between tokens is accepted, and nested values inside arrays and
        // objects are skipped over correctly to reach the keys after them.
        JsonObject reply = new JsonObject(" {\"has_more\":\"1\", \"meta\":{\"list\":[1,{\"x\":[]}]},"
                + " \"list\":[ {\"id\":\"7\",\"tags\":[\"a\",\"b\"]}, {\"id\":\"8\",\"sub\":{\"k\":\"v\"}} ], \"empty\":[] } ");
        assertEquals("1", reply.getString("has_more"));
        JsonArray list = reply.getArray("list");
        assertEquals(2, list.size());
        assertEquals("7", list.getObject(0).getString("id"));
        assertEquals("8", list.getObject(1).getString("id"));
        assertEquals(0, reply.getArray("empty").size());
        try {
            list.getObject(2);
            fail("index past the end");
        } catch (JsonException expected) {
        }
        try {
            // getString on an object value throws rather than returning some text for it.
            reply.getString("meta");
            fail("an object is not a string");
        } catch (JsonException expected) {
        }
    }

    @Test
    public void scalarsReadAsStringsAndMissingKeysAsNull() throws JsonException {
        JsonObject reply = new JsonObject("{\"coins\":12,\"rate\":-1.5e2,\"online\":true,\"off\":false,\"error\":null}");
        assertEquals("12", reply.getString("coins"));
        // Numbers keep their source spelling: -1.5e2 comes back as "-1.5e2" and is not turned into
        // -150.
        assertEquals("-1.5e2", reply.getString("rate"));
        assertEquals("true", reply.getString("online"));
        assertEquals("false", reply.getString("off"));
        // JSON null and an absent key both read as null, while getArray throws for a missing key.
        assertNull(reply.getString("error"));
        assertNull(reply.getString("access_token"));
        try {
            reply.getArray("list");
            fail("a missing array throws");
        } catch (JsonException expected) {
        }
    }

    @Test
    public void decodesEscapes() throws JsonException {
        JsonObject reply = new JsonObject("{\"text\":\"say \\\"hi\\\"\\\\ \\/ a\\tb\\nc \\u00e9\\u20AC\",\"k\\u0065y\":\"v\"}");
        assertEquals("say \"hi\"\\ / a\tb\nc \u00e9\u20ac", reply.getString("text"));
        assertEquals("v", reply.getString("key"));
    }

    @Test
    public void rejectsMalformedText() {
        String[] bad = { "", "not json", "[{\"a\":\"b\"}]", "{\"a\":\"b\"", "{\"a\" \"b\"}", "{\"a\":\"b\"} x",
                "{\"a\":\"\\u12\"}", "{\"a\":tru}", "{a:\"b\"}", null };
        for (int i = 0; i < bad.length; i++) {
            try {
                new JsonObject(bad[i]);
                fail("accepted: " + bad[i]);
            } catch (JsonException expected) {
            }
        }
    }
}
