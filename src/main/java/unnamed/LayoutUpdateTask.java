package unnamed;

final class LayoutUpdateTask implements Runnable 
{
	private final String choice;
	private final AnswersPage screen;

	LayoutUpdateTask(AnswersPage screen, String choice)
	{
		this.screen = screen;
		this.choice = choice;
	}

	public void run()
	{
		// Header and footer are removed first so re-adding cannot duplicate them. The header
		// returns only when there is more than one answer, and the footer only when choice is "1".
		AnswersPage.getCenterPanel(this.screen).removeComponent(AnswersPage.getHeaderItem(this.screen));
		AnswersPage.getAnswersPanel(this.screen).removeComponent(AnswersPage.getFooterItem(this.screen));
		
		if(AnswersPage.getAnswerCount(this.screen) > 1)
			AnswersPage.getCenterPanel(this.screen).addComponent("Center", AnswersPage.getHeaderItem(this.screen));

		if(this.choice.equals("1"))
			AnswersPage.getAnswersPanel(this.screen).addComponent("Center", AnswersPage.getFooterItem(this.screen));

		this.screen.answersPanel.removeComponent(AnswersPage.getAnswers(this.screen));
		this.screen.answersPanel.revalidate();
		AnswersPage.setLoading(this.screen,false);
	}
}
