/*
 * Paints a badge image with a short count centred on it; the image loads once into a static field
 * shared by every badge, and its size is the badge's preferred size.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import java.io.IOException;

public final class BadgeComponent extends Component 
{
	private static Image2 badgeImage;

	String badgeText;
	private String label;

	public BadgeComponent() 
	{
		if(badgeImage == null)
		{
			try
			{
				badgeImage = Image2.createImage("/red.png");
			} 
			catch (IOException e)
			{
				//record trace
				e.printStackTrace();
				
			}

		}

		this.getStyle().setBgTransparency(0);
	}

	public void paint(CanvasGraphics g) 
	{
		int x = this.getX();
		int y = this.getY();

		// Nothing is drawn for null, empty or "0" text.
		if(this.badgeText != null && !this.badgeText.equals("") && !this.badgeText.equals("0"))
		{
			g.drawImage(BadgeComponent.badgeImage, x,y);

			if(this.badgeText != null)
			{
				this.label = this.badgeText;

				// Text longer than two characters is replaced by "n" so that it fits on the badge.
				if(this.label.length() > 2)
					this.label = "n";

				g.setFont(AppConstants.font);				
				// Centres the label: with a 20-pixel image and an 8-pixel label, finalX is x + 6.
				int finalX = x + (BadgeComponent.badgeImage.getWidth() - AppConstants.font.stringWidth(label))/2;
				g.drawString(this.label,finalX,y + 3);
			}
		}
	}

	protected Dimensions calcPreferredSize() 
	{
		return new Dimensions(badgeImage.getWidth(), BadgeComponent.badgeImage.getHeight());
	}
}
