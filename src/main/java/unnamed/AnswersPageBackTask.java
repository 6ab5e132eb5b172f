/*
 * Runnable that clears the answers page's refreshing flag and then navigates back from the page.
 */
package unnamed;

final class AnswersPageBackTask implements Runnable 
{
	private final AnswersPage screen;
	
	AnswersPageBackTask(AnswersPage screen)
	{
		this.screen = screen;
	}

	public void run() 
	{
		AnswersPage.setRefreshing(this.screen,false);
		this.screen.goBack();
	}
}
