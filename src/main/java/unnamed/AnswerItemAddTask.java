package unnamed;

final class AnswerItemAddTask implements Runnable
{
	private final AnswerItem item;
	private final AnswersPage screen;

	AnswerItemAddTask(AnswersPage screen, AnswerItem item)
	{
		this.screen = screen;
		this.item = item;
	}
	public void run() 
	{
	      AnswersPage.getAnswersContainer(this.screen).addComponent(this.item);
	      // The list is refreshed before the newly added item is scrolled into view.
	      AnswersPage.getAnswersContainer(this.screen).refresh();
	      AnswersPage.getAnswersContainer(this.screen).scrollComponentToVisible(this.item);
	}
}
