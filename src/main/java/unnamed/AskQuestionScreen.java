/*
 * Shows a small form where the user types a question for the person whose id was passed in, then
 * hands the text back to the screen that opened it. The constructor builds a scrolling inner
 * container holding a label, a text field and an Ask button, with this screen listening to the
 * button. onEvent tests the parent's concrete type and calls that screen's own ask or send method
 * with the stored id and the text, then shows the parent again.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class AskQuestionScreen 
	extends MessageScreen  implements TextChangeListener {
	private MessageScreen parentScreen;
	private Label questionLabel;
	private CallbackTextField questionInput;
	private Button askButton;
	private String targetId;
	
	public AskQuestionScreen(MessageScreen parent, String userAskId, BackCommandListener listener) {
		super("Ask question", listener);
		// container is the inherited field; the form itself is set non-scrollable below, so only
		// this inner container scrolls.
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);
		addComponent(container);
		applyStyle();
		parentScreen = parent;
		targetId = userAskId;
		questionLabel = new Label("Question");
		questionLabel.getStyle().setBgTransparency(0);
		questionLabel.getStyle().setBgColor(0xffffff);
		questionInput = new CallbackTextField(3, this);
		questionInput.getStyle().setBgTransparency(0);
		questionInput.setFocusable(true);
		questionInput.setMaxSize(100);
		askButton = new Button("Ask");
		container.addComponent(questionLabel);
		container.addComponent(questionInput);
		container.addComponent(askButton);
		// The button reports to this screen's onEvent, where it is matched by identity against
		// askButton.
		askButton.addActionListener(this);
		addCommand(backItem);
		setDefaultCommand(backItem);
		Main.getInstance().hideCategoryBar();
	}

	public final void onEvent(ActionEvent response) {
	    // Back empties this form before returning. The parent instance is shown again rather than
	    // rebuilt, so its state is kept.
	    if(response.getMenuItem() == backItem){
	      removeAll();
	      repaint();
	      parentScreen.show();
	    } else if(response.getSourceItem() == askButton){
	    	// With empty text nothing is sent and the form stays open. A parent of any type not
	    	// listed below is shown again without anything being sent.
	    	if(questionInput.getText().length() > 0){
	  	      if(parentScreen instanceof AskScreen){
	   	        ((AskScreen)parentScreen).askQuestion(targetId, questionInput.getText());
	  	      } else if(parentScreen instanceof FindFriendScreen){
	    	   	((FindFriendScreen)parentScreen).sendQuestion(targetId, questionInput.getText());
	  	      }else if(parentScreen instanceof PrivateChatView){
		    	   	((PrivateChatView)parentScreen).sendQuestion(targetId, questionInput.getText());
		      }else if(parentScreen instanceof FriendsScreen){
		    	   	((FriendsScreen)parentScreen).askQuestion(targetId, questionInput.getText());
		      }else if(parentScreen instanceof MeetPeopleForm){
		    	   	((MeetPeopleForm)parentScreen).askQuestion(targetId, questionInput.getText());
		      }else if(parentScreen instanceof PeopleScreen){
		    	   	((PeopleScreen)parentScreen).askQuestion(targetId, questionInput.getText());
		      }else if(parentScreen instanceof ProfileAnswersScreen){
		    	   	((ProfileAnswersScreen)parentScreen).sendQuestion(targetId, questionInput.getText());
		      }else if(parentScreen instanceof PrivateChatScreen){
		    	   	((PrivateChatScreen)parentScreen).sendQuestion(targetId, questionInput.getText());
		      }else if(parentScreen instanceof UserListScreen){
		    	   	((UserListScreen)parentScreen).askQuestion(targetId, questionInput.getText());
		      }
	  	      parentScreen.show();
	    	}
	  	      
	    }
	    // The base handler runs for every event, after the local handling above, including back
	    // and Ask.
	    super.onEvent(response);
	}

	/**
	 * Text edits need no handling; the text is read only when Ask is pressed.
	 */
	public final void handle(TextItem item) {
	}
}
