/*
 * Clears the answers screen when no answers are found: it removes the spinner and all answers,
 * ends refreshing, returns to the previous form and shows a "No answers found" alert.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class AnswersNotFoundTask implements Runnable
{
	private final AnswersPage screen;
	
	AnswersNotFoundTask(AnswersPage screen)
	{
		this.screen = screen;
	}
    /*
     * Runs the task
     */
	public void run() 
	{
		this.screen.answersPanel.removeComponent(AnswersPage.getSpinner(this.screen));
		this.screen.answersPanel.removeAll();
		AnswersPage.setRefreshing(this.screen,false);
		AnswersPage.getParentForm(this.screen).goBack();
		Main.getInstance().showAlertMessage(AnswersPage.getParentForm(this.screen),"My answers", "No answers found. Please try again");
	}
}
