package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Canvas;

/**
 * Menu screen of our application.
 *
 */
public final class MenuScreen extends MessageScreen 
{ 
	MessageScreen parent = null;

	public Button chatButton;
	public MessageEditor categoryBar;
	
	/**
	 * Creates the menu screen.
	 * @param screen
	 * @param backListener
	 */
	public MenuScreen(MessageScreen screen, BackCommandListener backListener) 
	{
		// The parent screen's title is passed to the base form.
		super(screen.getTitle(),backListener);
		parent = screen;

		Style style = screen.getStyle();

		this.addCommand(this.backItem);
		this.setDefaultCommand(this.backItem);

		Main.getInstance().hideCategoryBar();

		style = this.getStyle();

		style.setBgColor(0x6498BD,true);
		this.setPressedStyle(style);
		this.setUnselectedStyle(style);
		this.setSelectedStyle(style);
		
	        this.setFocusable(false);
	}

	/**
	 * This method is called when some mobile menu item is pressed.
	 * We check here the item pressed by user.
	 * 
	 * @param event ActionEvent object.
	 */
	public void onEvent(ActionEvent event) 
	{
		// Back goes to the parent screen when there is one, otherwise to the main screen. The
		// early return keeps the base class from handling back as well.
		if(event.getMenuItem() == this.backItem)
		{
			if(this.parent != null)
				this.parent.goBack();
			else
				MainScreen.getInstance().goBack();
			return;
		}
		else if(event.getSourceItem() == this.chatButton)		
		{
			Main.getInstance().chatMsg();
		}
		
		super.onEvent(event);
	}
	
	public void show()
	{
		super.show();
		
		// Leftover category text is cleared whenever the screen is shown again.
		if(this.categoryBar != null)
			this.categoryBar.clearText();		
	}
	
	public void goBack()
	{
		super.goBack();
		if(this.categoryBar != null)
			this.categoryBar.clearText();
	}

	/**
	 * This method is called when back command is executed.
	 * 
	 */
	public void backCommanded() 
	{
		// With a parent, navigation is posted to the dispatcher instead of running inside this
		// call.
		if(this.parent != null)
			Dispatcher.getInstance().callSerially(new MenuParentRefreshTask(this));
		else
		{
			MainScreen.getInstance().goBack();
		}
	}

	public void keyPressed(int keyCode) 
	{
		if(this.categoryBar != null)
		{
			int gameAction = Dispatcher.getInstance().getGameAction(keyCode);

			if(this.categoryBar.hasFocus() && (!this.categoryBar.hasFocus() || this.categoryBar.isEditing()))
			{
				this.categoryBar.isEditing();
			}
			// any key other than the arrows and fire reopens the editor with cleared text
			else if(gameAction != Canvas.UP &&
					gameAction != Canvas.DOWN && 
					gameAction != Canvas.LEFT &&
					gameAction != Canvas.RIGHT &&
					gameAction != Canvas.FIRE)
			{
				this.categoryBar.clearText();
				this.categoryBar.openTextEditor();
			}

			// The editor is refreshed after every key while a category bar is attached.
			this.categoryBar.postUpdate();
		}

		// Base key handling runs last, for every key.
		super.keyPressed(keyCode);	
	}
}
