/*
 * Runnable that empties both the answers container and the answers panel, revalidates each, and
 * then shows the Questions screen.
 */
package unnamed;

final class AnswersResetTask implements Runnable 
{
	private final AnswersPage screen;
	AnswersResetTask(AnswersPage screen)
	{
		this.screen = screen;
	}
	public void run()
	{
		AnswersPage.getAnswersContainer(this.screen).removeAll();
		AnswersPage.getAnswersContainer(this.screen).revalidate();
		this.screen.answersPanel.removeAll();
		this.screen.revalidate();
	    MainScreen.getInstance().showQuestions();
	}
}
