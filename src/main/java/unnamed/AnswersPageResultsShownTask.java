package unnamed;

final class AnswersPageResultsShownTask implements Runnable 
{
	private final String hasMore;
	private final AnswersPage screen;

	AnswersPageResultsShownTask(AnswersPage screen, String hasMore)
	{
		this.screen = screen;
		this.hasMore = hasMore;
	}

	public void run()
	{
		// Header and footer are removed first so re-adding cannot duplicate them. The header
		// returns only when there is more than one answer, and the footer only when hasMore is "1".
		AnswersPage.getHeaderContainer(this.screen).removeComponent(AnswersPage.getShowLessCommand(this.screen));
		AnswersPage.getFooterContainer(this.screen).removeComponent(AnswersPage.getShowMoreCommand(this.screen));
		
		if(AnswersPage.getPageIndex(this.screen) > 1)
			AnswersPage.getHeaderContainer(this.screen).addComponent("Center", AnswersPage.getShowLessCommand(this.screen));

		if(this.hasMore.equals("1"))
			AnswersPage.getFooterContainer(this.screen).addComponent("Center", AnswersPage.getShowMoreCommand(this.screen));

		this.screen.answersPanel.removeComponent(AnswersPage.getSpinner(this.screen));
		this.screen.answersPanel.revalidate();
		AnswersPage.setRefreshing(this.screen,false);
	}
}
