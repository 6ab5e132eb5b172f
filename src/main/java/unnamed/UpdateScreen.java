/*
 * Tells the user whether a newer version exists and offers matching buttons. The constructor
 * chooses the message, styles it and registers the screen as listener on all three buttons.
 * Buttons are added only in show, which rebuilds the container each time. onEvent dispatches by
 * source: update calls updateApp with the stored URL, start or later opens the main view, and the
 * back menu item asks to exit; every event then reaches the superclass.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class UpdateScreen extends MessageScreen
{
	private TextItem messageItem;
	private Button updateButton = new Button("Update");
	private Button startButton = new Button("Start Application");
	private Button laterButton = new Button("Update later");
	private boolean updateAvailable;
	private String updateUrl;
	
	public UpdateScreen(BackCommandListener backCommandListener, boolean updateAvailable, final String updateUrl)
	{
		super("Update", backCommandListener);
		this.setLayout(new BoxLayoutManager(2));
		this.setScrollable(false);
		
		this.container = new Container(new BoxLayoutManager(2));
		this.container.setFocusable(true);
		this.addComponent(container);
		
		this.applyStyle();
		
		this.updateAvailable = updateAvailable;
		this.updateUrl = updateUrl;
		
		// The same flag later decides in show which buttons appear.
		if(updateAvailable == true) this.messageItem = new TextItem("New version of chatterly is available. Do you want to update?");
		else this.messageItem = new TextItem("Currently you are having the lattest version.");
		
		this.messageItem.setUIID("Label");
		this.messageItem.setGrowByContent(true);
		this.messageItem.setFocusable(false);
		
		Style style = this.messageItem.getStyle();
		style.setBgTransparency(0, true);
		style.setFgColor(0xffffff);
		// The selected style is applied as the unselected style too, so both states end up as the
		// last style object set.
		this.messageItem.setUnselectedStyle(style);
		
		style = this.messageItem.getSelectedStyle();
		style.setBgTransparency(0, true);
		style.setFgColor(0xffffff);
		this.messageItem.setSelectedStyle(style);
		this.messageItem.setUnselectedStyle(style);
		
		this.updateButton.addActionListener(this);
		this.startButton.addActionListener(this);
		this.laterButton.addActionListener(this);
		
		// The back command exists only when an update is offered, so the exit branch in onEvent
		// can fire only then.
		if(updateAvailable == true)
		{
			this.setDefaultCommand(this.backItem);
			this.addCommand(this.backItem);
		}
		
		Main.getInstance().hideCategoryBar();
		this.applyStyle();
	}


	/*
	 * Handlers for 'click' events.
	 */
	public void onEvent(ActionEvent event)
	{
		// Menu events carry a MenuItem payload with no Component source, so they fall to the final
		// branch.
		Component item = event.getSourceItem();

		if(item == this.updateButton)
		{
			Main.getInstance().updateApp(this.updateUrl);
		}
		else if(item == this.startButton || item == this.laterButton)
		{
			Main.getInstance().showMainView();
		}
		else
		{
			if (event.getMenuItem() == this.backItem)
			{
				Main.getInstance().exitConfirm(this);
			}
		}

		super.onEvent(event);
	}

	public void show()
	{
		// Clearing first keeps repeated show calls from adding the message and buttons twice.
		this.container.removeAll();
		this.container.addComponent(this.messageItem);
		if(this.updateAvailable == true)
		{
			this.container.addComponent(this.updateButton);
			this.container.addComponent(this.laterButton);
		}
		else this.container.addComponent(this.startButton);
		
		this.container.refreshLayout();
		this.refreshLayout();
		super.show();
	}
}
