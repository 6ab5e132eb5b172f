package unnamed;

final class AnswersTokenRefreshTask implements Runnable
{
	private final AnswersPage screen;
	
	AnswersTokenRefreshTask(AnswersPage screen)
	{
		this.screen = screen;
	}

	public void run()
	{
		// This wraps refreshToken so it can be posted as a Runnable.
		AnswersPage.refreshToken(this.screen);
	}
}
