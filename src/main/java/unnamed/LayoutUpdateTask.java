package unnamed;

final class LayoutUpdateTask implements Runnable 
{
	private final String hasMore;
	private final AnswersPage screen;

	LayoutUpdateTask(AnswersPage screen, String hasMore)
	{
		this.screen = screen;
		this.hasMore = hasMore;
	}

	public void run()
	{
		// Header and footer are removed first so re-adding cannot duplicate them. The header
		// returns only when there is more than one answer, and the footer only when hasMore is "1".
		AnswersPage.getCenterPanel(this.screen).remove(AnswersPage.getHeaderItem(this.screen));
		AnswersPage.getAnswersPanel(this.screen).remove(AnswersPage.getFooterItem(this.screen));
		
		if(AnswersPage.getAnswerCount(this.screen) > 1)
			AnswersPage.getCenterPanel(this.screen).add("Center", AnswersPage.getHeaderItem(this.screen));

		if(this.hasMore.equals("1"))
			AnswersPage.getAnswersPanel(this.screen).add("Center", AnswersPage.getFooterItem(this.screen));

		this.screen.answersPanel.removeComponent(AnswersPage.getAnswers(this.screen));
		this.screen.answersPanel.revalidate();
		AnswersPage.setLoading(this.screen,false);
	}
}
