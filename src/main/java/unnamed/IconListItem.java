package unnamed;

/**
 * List item with a name and image fixed at construction, plus a label that can change.
 */
public final class IconListItem {

	/** The name of the list item. */
	private String name;
	
	private String label;
	
	/** The image of the list item. */
	private Image2 image;

	/**
	 * Creates an item with the specified text, label and image.
	 * 
	 * @param name
	 *            The name of the list item.
	 * @param label
	 *            The label of the list item.
	 * @param image
	 *            The image of the list item.
	 */
	public IconListItem(String name, String label, Image2 image) {
		this.name = name;
		this.label = label;
		this.image = image;
	}

	/**
	 * Returns the text set to the item
	 * 
	 * @return the text value associated with the item
	 */
	public String getName() {
		return name;
	}
	
	public String getLabel(){
		return label;
	}
	
	/**
	 * The label is the only field that can change after construction.
	 */
	public void setLabel(String text){
		this.label = text;
	}
	
	/**
	 * Returns the image set to the item
	 * 
	 * @return the image value associated with the item
	 */
	public Image2 getImage() {
		return image;
	}
}
