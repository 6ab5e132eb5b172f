package unnamed;

final class FinishTask implements Runnable 
{
	private final AnswersPage screen;
	
	FinishTask(AnswersPage screen)
	{
		this.screen = screen;
	}

	public void run() 
	{
		// The loading flag is cleared before the page goes back.
		AnswersPage.setRefreshing(this.screen,false);
		this.screen.goBack();
	}
}
