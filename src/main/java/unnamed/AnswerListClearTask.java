/*
 * Runnable that removes every item from the answers page's container, without refreshing the
 * layout.
 */
package unnamed;

final class AnswerListClearTask implements Runnable
{
	private final AnswersPage screen;
	AnswerListClearTask(AnswersPage screen)
	{
		this.screen = screen;
	}

	public void run() 
	{
		AnswersPage.getAnswersContainer(this.screen).removeAll();		
	}
}
