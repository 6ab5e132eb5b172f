package unnamed;

final class RepaintTask implements Runnable
{
	private final AnswersPage screen;
	RepaintTask(AnswersPage screen)
	{
		this.screen = screen;
	}

	public void run() 
	{
		// Only the answer list is cleared; no panel or screen update happens here.
		AnswersPage.getAnswersContainer(this.screen).removeAll();		
	}
}
