/*
 * Runnable that applies one action from the answers page's person menu to a given answer row.
 */
package unnamed;

final class AnswersPageActionTask implements Runnable
{
	private final int action;
	private final AnswersPage screen;
	private final AnswerRow payload;

	AnswersPageActionTask(AnswersPage screen, int action, AnswerRow payload)
	{
		this.screen = screen;
		this.action = action;
		this.payload = payload;
	}
	public void run() 
	{
		// Codes: 0 friend status, 1 profile, 2 photo, 3 ask a question, 4 photo options; any other
		// value does nothing.
		switch(this.action)
		{
			case 0:
				AnswersPage.handleFriendStatus(this.screen,payload);
				break;
			case 1:
				AnswersPage.openProfileForm(this.screen,payload);
				break;
			case 2:
				AnswersPage.openPhotoForm(this.screen,payload);
				break;
			case 3:
				AnswersPage.openQuestionForm(this.screen,payload);
				break;
			case 4:
				this.screen.openPhotoOptions(payload);
				break;
		}		
	}
}
