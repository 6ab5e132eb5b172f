/*
 * Runnable for a failed answers load. It removes the spinner, clears the refreshing flag, returns
 * the main screen to Questions, and shows a network error over the page's parent form.
 */
package unnamed;

final class AnswersPageLoadFailedTask implements Runnable
{
	private final AnswersPage screen;
	
	AnswersPageLoadFailedTask(AnswersPage screen)
	{
		this.screen = screen;
	}
	
	public void run() 
	{
		this.screen.answersPanel.removeComponent(AnswersPage.getSpinner(this.screen));
		AnswersPage.setRefreshing(this.screen,false);
		MainScreen.getInstance().showQuestions();
		MessageScreen.showNetworkError(AnswersPage.getParentForm(this.screen));
	}
}
