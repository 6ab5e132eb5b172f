package unnamed;

final class RefreshTask5 implements Runnable 
{
	private final AnswersPage screen;
	RefreshTask5(AnswersPage screen)
	{
		this.screen = screen;
	}
	public void run()
	{
		// Listeners are notified after clearing so views redraw empty before the stats screen
		// appears.
		AnswersPage.getAnswersContainer(this.screen).removeAll();
		AnswersPage.getAnswersContainer(this.screen).revalidate();
		this.screen.answersPanel.removeAll();
		this.screen.revalidate();
	    MainScreen.getInstance().showQuestions();
	}
}
