/*
 * Mutable XML element node with a tag, an attribute table, text and ordered children, all held in
 * public fields. Building a node with a non-null parent appends it to that parent's children, so
 * the order of construction sets the order of elements. The lookups scan direct children only, and
 * toString writes the node and its whole subtree recursively.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class XmlNode
{

    public XmlNode(XmlNode parent)
    {
        this.parent = parent;
        tag = "";
        attributes = new Hashtable(4);
        text = "";
        // The Vector starts with room for 3 children and grows by one slot at a time.
        children = new Vector(3, 1);
        // A node is linked at construction, and creating two nodes with the same parent yields two
        // separate children.
        if(parent != null)
            parent.children.addElement(this);
    }

    public final String getAttribute(String name)
    {
        return (String)attributes.get(name);
    }

    /**
     * Returns the first direct child whose tag equals tagName, or null. Deeper descendants are not
     * searched.
     */
    public final XmlNode findChild(String tagName)
    {
        boolean found = false;
        XmlNode child = null;
        for(int i = 0; i < children.size() && !found; i++)
        {
            child = (XmlNode)children.elementAt(i);
            if(child.tag.equals(tagName))
                found = true;
        }

        // When nothing matches, child still holds the last node examined, so it has to be reset to
        // null.
        if(!found)
            child = null;
        return child;
    }

    /**
     * Returns the first direct child with tag tagName whose attribute equals value. A child lacking
     * the attribute never matches.
     */
    public final XmlNode findChildByAttr(String tagName, String attribute, String value)
    {
        boolean found = false;
        XmlNode child = null;
        for(int i = 0; i < children.size() && !found; i++)
        {
            child = (XmlNode)children.elementAt(i);
            if(child.tag.equals(tagName) && child.getAttribute(attribute) != null && child.getAttribute(attribute).equals(value))
                found = true;
        }

        if(!found)
            child = null;
        return child;
    }

    public final String toString()
    {
        // For tag "item" with attribute id = "7", text "hi" and one child tagged "b", this
        // produces <item id='7'>hi<b></b></item>.
        StringBuffer stringbuffer = new StringBuffer(64);
        stringbuffer.append('<');
        stringbuffer.append(tag);
        // Hashtable enumeration order is unspecified, so the attribute order in the output may not
        // match insertion order.
        for(Enumeration enumeration = attributes.keys(); enumeration.hasMoreElements();)
        {
            String s = (String)enumeration.nextElement();
            stringbuffer.append(' ');
            stringbuffer.append(s);
            String s1 = (String)attributes.get(s);
            // A value that is the same object as the empty literal is written as a bare attribute
            // name; the test compares references, not contents.
            if(s1 != "")
            {
                stringbuffer.append("='");
                stringbuffer.append(s1);
                stringbuffer.append("'");
            }
        }

        stringbuffer.append('>');
        // Text is written before every child, so each element carries only one text run.
        stringbuffer.append(text);
        for(int i = 0; i < children.size(); i++)
            stringbuffer.append(((XmlNode)children.elementAt(i)).toString());

        stringbuffer.append("</");
        stringbuffer.append(tag);
        stringbuffer.append('>');
        return stringbuffer.toString();
    }

    public XmlNode parent;
    public String tag;
    public Hashtable attributes;
    public String text;
    public Vector children;
}
