package unnamed;

final class AskScreenAskerActionTask implements Runnable
{
	private final int action;

	private final ReceivedQuestion question;

	private final AskScreen owner;


	AskScreenAskerActionTask(AskScreen owner, int action, ReceivedQuestion question)
	{
		this.owner = owner;
		this.action = action;
		this.question = question;
	}


	public void run()
	{
		// Action codes: 0 add as a friend, 1 profile, 2 photo, 3 ask a question, 4 choose a photo
		// source. Any other value does nothing.
		switch (this.action)
		{
			case 0: AskScreen.addFriendForQuestion(owner, question); break;
			case 1: AskScreen.showProfileForQuestion(owner, question); break;
			case 2: AskScreen.openPhotoViewForQuestion(owner, question); break;
			case 3: AskScreen.openAskQuestionForQuestion(owner, question); break;
			case 4: owner.choosePhotoSource(question); break;
		}
	}

}
