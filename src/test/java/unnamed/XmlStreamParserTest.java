package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.TreeMap;

import org.junit.Test;

/** The chat stream's parser, fed the characters of a text one at a time as the stream reader feeds them. */
public class XmlStreamParserTest {

    /** Feeds the text; returns the reported tags in order: "+tag{attributes}" opened, "-tag" closed. */
    static String parse(String xml) {
        final StringBuffer events = new StringBuffer();
        XmlStreamParser parser = new XmlStreamParser(new XmlStreamListener() {
            public void onElementStart(XmlNode node) {
                events.append(" +").append(node.tag).append(new TreeMap(node.attributes));
            }

            public void onElementEnd(XmlNode node) {
                events.append(" -").append(node.tag);
            }

            public void onWhitespace() {
            }
        }, null);
        for (int i = 0; i < xml.length(); i++) {
            parser.feed(xml.charAt(i));
        }
        return events.toString().trim();
    }

    @Test
    public void anAttributeWithoutAValueEndsWhereTheNextMarkupStarts() {
        assertEquals("+a{b=} +c{} -c -a", parse("<a b><c></c></a>"));
        assertEquals("+a{b=, d=1} -a", parse("<a b d='1'></a>"));
        assertEquals("+x{} -e -x", parse("<x><e b/></x>"));
    }
}
