package unnamed;

import java.util.Vector;

/**
 * Keeps track of listeners and fires events to them.
 * 
 */
public final class EventBroadcaster
{
	private boolean listeners = false;
	private Vector listeners2;

	private Object[] pendingItems;
	private Object pendingArg;

	private static boolean busy = false;

	private final Runnable notifyTask = new DeferredInvoker(this);

	/**
	 * Adds a generic listener.
	 * 
	 */
	public final synchronized void addListener(Object listener)
	{
		// The list is created on first add; removeListener and the dispatch methods treat a null
		// list as having no listeners.
		if (this.listeners2 == null)
			this.listeners2 = new Vector();

		// Duplicates are ignored, so a listener added twice is still notified once per event.
		if (!this.listeners2.contains(listener))
			this.listeners2.addElement(listener);
	}

	/**
	 * Removes a generic listener.
	 * 
	 */
	public final synchronized void removeListener(Object listener)
	{
		if (this.listeners2 != null)
			this.listeners2.removeElement(listener);

	}

	/**
	 * Updates all listeners.
	 * 
	 */
	public final void dispatchPair(int arg1, int arg2)
	{
		if ((this.listeners2 == null) || (this.listeners2.size() == 0))
			return;

		ChangeListener[] listeners;

		// The snapshot is copied under the lock, so adds or removes made by a listener during
		// delivery only affect the next event. Every registered listener must implement this
		// event's interface or the cast throws ClassCastException.
		synchronized (this)
		{
			listeners = new ChangeListener[this.listeners2.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ChangeListener )this.listeners2.elementAt(i);

		}

		// On the main thread listeners run at once. Otherwise delivery is posted to the
		// dispatcher, with the snapshot and arguments held in the pending fields around the post.
		if (Dispatcher.getInstance().isMainThread()) 
			deliverPair(listeners,arg2,arg1);
		else
		{
			this.pendingItems = listeners;
			// The order arg2, arg1 matches the direct deliverPair call above.
			this.pendingArg = new int[] { arg2, arg1 };
			Dispatcher.getInstance().post(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}


	static void deliverPair(ChangeListener[] listeners, int arg2,
			int arg1)
	{
		for (int i = 0; i < listeners.length; i++)
			listeners[i].onChange(arg2,arg1);
	}
	
	public final void dispatchText(String arg1, ColorStyle arg2)
	{
		if ((this.listeners2 == null) || (this.listeners2.size() == 0))
			return;

		StyledTextListener[] listeners;

		synchronized (this)
		{
			listeners = new StyledTextListener[this.listeners2.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (StyledTextListener )this.listeners2.elementAt(i);

		}

		if (Dispatcher.getInstance().isMainThread()) 
			deliverText(listeners,arg1,arg2);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = new Object[] { arg1, arg2 };
			Dispatcher.getInstance().post(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}


	static void deliverText(StyledTextListener[] listeners, String arg2,
			ColorStyle arg1)
	{
		for (int i = 0; i < listeners.length; i++)
			listeners[i].styleChanged(arg2,arg1);
	}
	
	static void deliverRangePair(ResizeListener [] listeners,int arg2, int arg1)
	{
		for (int i = 0; i < listeners.length; i++)
			listeners[i].onResize(arg2,arg1);
	}

	public final void dispatchResponse(Response arg1)
	{
		if ((this.listeners2 == null) || (this.listeners2.size() == 0))
			return;

		ActionListener[] listeners;

		synchronized (this)
		{
			listeners = new ActionListener[this.listeners2.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ActionListener )this.listeners2.elementAt(i);

		}

		if (Dispatcher.getInstance().isMainThread()) 
			deliverResponse(listeners,arg1);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = arg1;
			Dispatcher.getInstance().post(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}

	public final void dispatchRangePair(int arg1, int arg2)
	{
		if ((this.listeners2 == null) || (this.listeners2.size() == 0))
			return;

		ResizeListener [] listeners;

		synchronized (this)
		{
			listeners = new ResizeListener [this.listeners2.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ResizeListener ) this.listeners2.elementAt(i);

		}

		if (Dispatcher.getInstance().isMainThread()) 
			deliverRangePair(listeners,arg1,arg2);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = new int[] { arg1, arg2 };
			Dispatcher.getInstance().post(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}

	static void deliverResponse(ActionListener[] listeners, Response arg1)
	{
		// Consumption is checked before each handler, so once one handler consumes the response,
		// later handlers in the snapshot are skipped.
		for (int i = 0; i < listeners.length; i++)
			if(!arg1.isConsumed())
				 listeners[i].onEvent(arg1);
	}

	/**
	 * Dispatch the ViewListener event
	 */
	public final void dispatchComponent(Component arg1)
	{
		if ((this.listeners2 == null) || (this.listeners2.size() == 0))
			return;

		ViewListener[] listeners;

		synchronized (this)
		{
			listeners = new ViewListener[this.listeners2.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ViewListener )
					this.listeners2.elementAt(i);

		}

		if (Dispatcher.getInstance().isMainThread()) 
			deliverComponent(listeners,arg1);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = arg1;
			Dispatcher.getInstance().post(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}


	static void deliverComponent(ViewListener [] listeners, Component arg1) 
	{
		// The open state is read once, so every listener gets the same callback, either onOpen or
		// onClose.
		if(arg1.isOpen())
		{
			for (int i = 0; i < listeners.length; i++)
			 listeners[i].onOpen(arg1);
		}
		else
		{
			for (int i = 0; i < listeners.length; i++)
				 listeners[i].onClose(arg1);
		}
			
	}
	static boolean isBusy(EventBroadcaster b)
	{
		return busy;
	}

	static Object pendingArgOf(EventBroadcaster b)
	{
		return b.pendingArg;
	}

	static Object[] pendingItemsOf(EventBroadcaster b)
	{
		return b.pendingItems;
	}

	static void setPendingArg(EventBroadcaster b, Object arg)
	{
		b.pendingArg = arg;
	}

	static void setPendingItems(EventBroadcaster b, Object[] items)
	{
		b.pendingItems = items;
	}
}
