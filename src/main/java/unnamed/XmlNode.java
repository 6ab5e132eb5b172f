package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class XmlNode
{

    /**
     * A node built with a non-null parent appends itself to that parent's children, so child order
     * follows construction order. Fields start empty, not null.
     */
    public XmlNode(XmlNode xmlnode)
    {
        parent = xmlnode;
        tag = "";
        attributes = new Hashtable(4);
        text = "";
        children = new Vector(3, 1);
        if(parent != null)
            parent.children.addElement(this);
    }

    public final String getAttribute(String s)
    {
        return (String)attributes.get(s);
    }

    /**
     * Returns the first direct child whose tag equals s, or null. Deeper descendants are not
     * searched.
     */
    public final XmlNode findChild(String s)
    {
        boolean flag = false;
        XmlNode xmlnode = null;
        for(int i = 0; i < children.size() && !flag; i++)
        {
            xmlnode = (XmlNode)children.elementAt(i);
            if(xmlnode.tag.equals(s))
                flag = true;
        }

        if(!flag)
            xmlnode = null;
        return xmlnode;
    }

    /**
     * Returns the first direct child with tag s and attribute s1 equal to s2. A child lacking s1
     * never matches.
     */
    public final XmlNode findChildByAttr(String s, String s1, String s2)
    {
        boolean flag = false;
        XmlNode xmlnode = null;
        for(int i = 0; i < children.size() && !flag; i++)
        {
            xmlnode = (XmlNode)children.elementAt(i);
            if(xmlnode.tag.equals(s) && xmlnode.getAttribute(s1) != null && xmlnode.getAttribute(s1).equals(s2))
                flag = true;
        }

        if(!flag)
            xmlnode = null;
        return xmlnode;
    }

    /**
     * Serializes recursively. Attribute order follows Hashtable enumeration, not insertion, and
     * text and values are written as stored.
     */
    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer(64);
        stringbuffer.append('<');
        stringbuffer.append(tag);
        for(Enumeration enumeration = attributes.keys(); enumeration.hasMoreElements();)
        {
            String s = (String)enumeration.nextElement();
            stringbuffer.append(' ');
            stringbuffer.append(s);
            String s1 = (String)attributes.get(s);
            if(s1 != "")
            {
                stringbuffer.append("='");
                stringbuffer.append(s1);
                stringbuffer.append("'");
            }
        }

        stringbuffer.append('>');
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
