/*
 * Drives one of two animations on a container, chosen by state: the first constructor sets state 2
 * for a layout tween, and the second leaves it at 0, which takes the transition branch. isActive
 * is called once per frame. The tween branch copies tween values into each child's bounds until
 * timeoutMs passes, then freezes containers, deregisters itself and signals. The transition branch
 * starts the transition once, records itself in the screen's shared pending-task list, and at the
 * end swaps current for next. run blocks until finished is set, so a thread can wait for the
 * animation to end.
 */
package unnamed;

import java.util.Vector;

final class RenderTask implements Animation, Runnable
{

	/*
	 * Context.
	 */
	private Container screen;

	/*
	 * Animation dimensions.
	 *
	 * 0 - x
	 * 1 - y
	 * 2 - actual width
	 * 3 - actual height
	 */
	private Tween[][] gridValues;

	/*
	 * Control variables.
	 */
	private long startTime;
	/**
	 * Measured against startTime, which is taken in the first constructor.
	 */
	private int timeoutMs;
	private boolean initialized = false;

	private boolean finished;

	/*
	 * Transition: current is replaced with next in the context through the transition.
	 */
	private Component current;
	private Component next;
	private Transition transition;

	public RenderTask(Container screen, int timeoutMs, Tween[][] gridValues)
	{
		this.finished = false;
		this.startTime = System.currentTimeMillis();
		this.state = 2;

		this.timeoutMs = timeoutMs;

		this.screen = screen;
		this.gridValues = gridValues;
	}

	/**
	 * State 0 makes isActive take the transition branch.
	 */
	public RenderTask(Container screen, Component current, Component next, Transition transition)
	{
		this.screen = screen;
		this.current = current;
		this.next = next;
		this.transition = transition;
	}


	private int state;

	public final boolean isActive()
	{
		switch (state)
		{

			case 2:
			{
				int len = this.screen.getComponentCount();
				for (int i = 0; i < len; i++)
				{
					Component source = this.screen.getComponentAt(i);
					if (source == null) continue;

					// Rows 0 to 3 are indexed by child position, so each row needs at least
					// getComponentCount entries; a null child is skipped but still uses up its
					// index.
					source.setX(gridValues[0][i].getValue());
					source.setY(gridValues[1][i].getValue());
					source.setWidth(gridValues[2][i].getValue());
					source.setHeight(gridValues[3][i].getValue());
				}

				this.screen.revalidate();

				long timePassed = System.currentTimeMillis() - this.startTime;
				// Example: started at 1000 ms with timeoutMs 300, the call at 1300 ms or later
				// ends the tween.
				if (timePassed >= this.timeoutMs)
				{
					Container.setFrozen(true);
					Screen screen = this.screen.getComponentForm();

					screen.deregisterAnimated(this);
					screen.revalidate();

					synchronized (this)
					{
						this.finished = true;
						this.notify();
					}
				}

				// The tween branch always reports false, whatever the time.
				return false;
			}

			default:
			{
				if (!this.initialized)
				{
					this.transition.setComponents(this.current, this.next);
					this.transition.onShow();

					this.initialized = true;

					// The list is shared by all transitions on this container and created lazily;
					// finish revalidates only once it is empty, so concurrent transitions
					// revalidate once, at the end.
					if (Container.getPendingTasks(this.screen) == null)
					{
						Container.setPendingTasks(this.screen, new Vector());
					}

					Container.getPendingTasks(this.screen).addElement(this);
				}

				boolean hasMore = this.transition.isActive();

				if (!hasMore)
				{
					// Removed before finish so that finish's size check no longer counts this
					// task.
					Container.getPendingTasks(this.screen).removeElement(this);
					this.finish();
				}

				return hasMore;
			}
		}

	}

	public final void finish()
	{
		this.screen.getComponentForm().deregisterAnimated(this);
		// The outgoing component is detached before replace puts next in its place.
		this.current.setParent(null);
		this.screen.replace(this.current, this.next, false);

		this.transition.clear();

		if (Container.getPendingTasks(this.screen).size() == 0)
		{
			this.screen.revalidate();
		}

		synchronized (this)
		{
			this.finished = true;
			this.notify();
		}
	}


	public final void onPresence(CanvasGraphics graphics)
	{
		// A layout task paints nothing of its own.
		if (this.transition != null)
			this.transition.onPresence(graphics);
	}


	/**
	 * Thread's main loop.
	 */
	public final void run()
	{
		// The 50 ms timeout lets the loop recheck finished even if a notify arrives before wait.
		while (!this.finished)
		{
			try { synchronized (this) { wait(50); } }
			catch (InterruptedException e) { e.printStackTrace(); }
		}
	}

}
