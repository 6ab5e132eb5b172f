package unnamed;

final class ShowHomeTask implements Runnable
{
	private final AnswersPage screen;
	
	ShowHomeTask(AnswersPage screen)
	{
		this.screen = screen;
	}
	
	public void run() 
	{
		this.screen.answersPanel.removeComponent(AnswersPage.getAnswers(this.screen));
		AnswersPage.setLoading(this.screen,false);
		// The stats screen is shown first, then the network error is reported on the page's form.
		MainScreen.getInstance().showQuestions();
		MessageScreen.showNetworkError(AnswersPage.getForm(this.screen));
	}
}
