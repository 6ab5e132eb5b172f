package unnamed;

final class SetItemTask implements Runnable
{
	private final AnswerItem item;
	private final AnswersPage screen;

	SetItemTask(AnswersPage screen, AnswerItem item)
	{
		this.screen = screen;
		this.item = item;
	}
	public void run() 
	{
	      AnswersPage.getAnswerList(this.screen).addComponent(this.item);
	      // The list is refreshed before the newly added item is scrolled into view.
	      AnswersPage.getAnswerList(this.screen).refresh();
	      AnswersPage.getAnswerList(this.screen).scrollComponentToVisible(this.item);
	}
}
