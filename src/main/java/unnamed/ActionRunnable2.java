package unnamed;

final class ActionRunnable2 implements Runnable
{
	private final int action;

	private final AnsweredQuestion argument;

	private final AskScreen owner;


	ActionRunnable2(AskScreen owner, int action, AnsweredQuestion argument)
	{
		this.owner = owner;
		this.action = action;
		this.argument = argument;
	}


	public void run()
	{
		// Action codes: 0 add as a friend, 1 profile, 2 photo, 3 ask a question, 4 choose a photo
		// source. Any other value does nothing.
		switch (this.action)
		{
			case 0: AskScreen.addFriendForQuestion(owner, argument); break;
			case 1: AskScreen.showProfileForQuestion(owner, argument); break;
			case 2: AskScreen.openPhotoViewForQuestion(owner, argument); break;
			case 3: AskScreen.openAskQuestionForQuestion(owner, argument); break;
			case 4: owner.choosePhotoSource(argument); break;
		}
	}

}
