package unnamed;

final class ReloadTask3 implements Runnable
{
	private final AnswersPage screen;
	
	ReloadTask3(AnswersPage screen)
	{
		this.screen = screen;
	}

	public void run()
	{
		// This wraps refreshToken so it can be posted as a Runnable.
		AnswersPage.refreshToken(this.screen);
	}
}
