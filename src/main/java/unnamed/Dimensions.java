/*
 * A mutable width and height pair. The copy constructor copies both values, so later changes to
 * either object leave the other unchanged.
 */
package unnamed;

/**
 * A width and a height, used for preferred sizes and bounds.
 */
public class Dimensions {
    private int width;
    private int height;

    /**
     * Both sizes start at zero.
     */
    public Dimensions() {
    }

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Dimensions(Dimensions d) {
        this(d.width, d.height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * For example, "width = 10 height = 20".
     */
    public String toString() {
        return "width = " + width + " height = " + height;
    }
}
