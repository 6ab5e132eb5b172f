/*
 * Holds a list of listener objects and sends events out to them. Each dispatch method copies the
 * list under the lock and casts each entry to one listener type. On the event thread it then
 * delivers directly. Off that thread, it stores the copy and the argument in the pending fields
 * and queues a DeferredInvoker through Dispatcher.callSerially. The static deliver methods make
 * the actual listener calls.
 */
package unnamed;

import java.util.Vector;

/**
 * Keeps track of listeners and fires events to them.
 * 
 */
public final class EventBroadcaster
{
	private boolean listeners = false;
	/**
	 * Created on the first add; when it is null or empty, every dispatch method returns at once.
	 */
	private Vector registered;

	/**
	 * Listener copy and argument for a queued invoker; they are set just before callSerially and
	 * cleared right after it.
	 */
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
		if (this.registered == null)
			this.registered = new Vector();

		// contains compares with equals, so an equal listener is not added a second time.
		if (!this.registered.contains(listener))
			this.registered.addElement(listener);
	}

	/**
	 * Removes a generic listener.
	 * 
	 */
	public final synchronized void removeListener(Object listener)
	{
		// Removing a listener that is absent, or removing before any add, does nothing.
		if (this.registered != null)
			this.registered.removeElement(listener);

	}

	/**
	 * Updates all listeners.
	 * 
	 */
	public final void dispatchPair(int arg1, int arg2)
	{
		// This empty check runs outside the lock; delivery uses the copy made below, so listeners
		// added or removed afterwards do not affect this dispatch.
		if ((this.registered == null) || (this.registered.size() == 0))
			return;

		ChangeListener[] listeners;

		synchronized (this)
		{
			// Every registered object must implement ChangeListener, or the cast throws
			// ClassCastException; the same holds for each typed dispatch below.
			listeners = new ChangeListener[this.registered.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ChangeListener )this.registered.elementAt(i);

		}

		if (Dispatcher.getInstance().isEdt()) 
			deliverPair(listeners,arg2,arg1);
		else
		{
			this.pendingItems = listeners;
			// The pair is stored as arg2 then arg1, the same order the direct path passes to
			// deliverPair.
			this.pendingArg = new int[] { arg2, arg1 };
			Dispatcher.getInstance().callSerially(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}


	static void deliverPair(ChangeListener[] listeners, int type,
			int index)
	{
		for (int i = 0; i < listeners.length; i++)
			listeners[i].onChange(type,index);
	}
	
	public final void dispatchText(String text, Style style)
	{
		if ((this.registered == null) || (this.registered.size() == 0))
			return;

		StyleChangeListener[] listeners;

		synchronized (this)
		{
			listeners = new StyleChangeListener[this.registered.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (StyleChangeListener )this.registered.elementAt(i);

		}

		if (Dispatcher.getInstance().isEdt()) 
			deliverText(listeners,text,style);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = new Object[] { text, style };
			Dispatcher.getInstance().callSerially(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}


	static void deliverText(StyleChangeListener[] listeners, String text,
			Style style)
	{
		for (int i = 0; i < listeners.length; i++)
			listeners[i].styleChanged(text,style);
	}
	
	static void deliverSelectionChange(SelectionChangeListener [] listeners,int oldIndex, int newIndex)
	{
		for (int i = 0; i < listeners.length; i++)
			listeners[i].onSelectionChanged(oldIndex,newIndex);
	}

	public final void dispatchResponse(ActionEvent response)
	{
		if ((this.registered == null) || (this.registered.size() == 0))
			return;

		ActionListener[] listeners;

		synchronized (this)
		{
			listeners = new ActionListener[this.registered.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ActionListener )this.registered.elementAt(i);

		}

		if (Dispatcher.getInstance().isEdt()) 
			deliverResponse(listeners,response);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = response;
			Dispatcher.getInstance().callSerially(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}

	public final void dispatchSelectionChange(int oldIndex, int newIndex)
	{
		if ((this.registered == null) || (this.registered.size() == 0))
			return;

		SelectionChangeListener [] listeners;

		synchronized (this)
		{
			listeners = new SelectionChangeListener [this.registered.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (SelectionChangeListener ) this.registered.elementAt(i);

		}

		if (Dispatcher.getInstance().isEdt()) 
			deliverSelectionChange(listeners,oldIndex,newIndex);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = new int[] { oldIndex, newIndex };
			Dispatcher.getInstance().callSerially(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}

	static void deliverResponse(ActionListener[] listeners, ActionEvent response)
	{
		// Consumption is checked before each call, so once a listener consumes the event the
		// remaining listeners are skipped; an event that is already consumed reaches none of them.
		for (int i = 0; i < listeners.length; i++)
			if(!response.isConsumed())
				 listeners[i].onEvent(response);
	}

	/**
	 * Dispatch the ViewListener event
	 */
	public final void dispatchComponent(Component cmp)
	{
		if ((this.registered == null) || (this.registered.size() == 0))
			return;

		ViewListener[] listeners;

		synchronized (this)
		{
			listeners = new ViewListener[this.registered.size()];
			for (int i = 0; i < listeners.length; i++)
				listeners[i] = (ViewListener )
					this.registered.elementAt(i);

		}

		if (Dispatcher.getInstance().isEdt()) 
			deliverComponent(listeners,cmp);
		else
		{
			this.pendingItems = listeners;
			this.pendingArg = cmp;
			Dispatcher.getInstance().callSerially(new DeferredInvoker(this));
			this.pendingItems = null;
			this.pendingArg = null;
		}
	}


	static void deliverComponent(ViewListener [] listeners, Component cmp) 
	{
		// Focus chooses the callback: for a focused component every listener gets onOpen, and
		// otherwise every listener gets onClose.
		if(cmp.hasFocus())
		{
			for (int i = 0; i < listeners.length; i++)
			 listeners[i].onOpen(cmp);
		}
		else
		{
			for (int i = 0; i < listeners.length; i++)
				 listeners[i].onClose(cmp);
		}
			
	}
	/**
	 * Returns the shared static flag; the broadcaster argument is not read.
	 */
	static boolean isBusy(EventBroadcaster b)
	{
		return busy;
	}

	/**
	 * These static accessors let other classes in the package read and replace the pending
	 * listener array and argument.
	 */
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
