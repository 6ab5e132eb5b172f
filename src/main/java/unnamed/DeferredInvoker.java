/*
 * Delivers a queued event to an array of listeners later, on the dispatcher's event thread, using
 * the argument and listener array that EventBroadcaster holds as pending for a source. The
 * constructor takes a snapshot of them when the source is not busy, and run re-reads them when it
 * is. run then picks the delivery method by the array's runtime type.
 */
package unnamed;

final class DeferredInvoker implements Runnable {

	private Object argument;
	private Object[] listeners;
	private final EventBroadcaster source;

	public DeferredInvoker(final EventBroadcaster source) {
		this.source = source;
		// When the source is busy, both fields stay null here and are filled in by run instead.
		if (!EventBroadcaster.isBusy(source)) {
			argument = EventBroadcaster.pendingArgOf(source);
			listeners = EventBroadcaster.pendingItemsOf(source);
		}
	}

	public final void run() {
		// we should access pending data only in the dispatchers
		// and never from any other thread
		if (!Dispatcher.getInstance().isEdt()) {
			throw new IllegalStateException(
					"This method should not be invoked by external code!");
		}
		// refresh new pending values
		if (EventBroadcaster.isBusy(source)) {
			argument = EventBroadcaster.pendingArgOf(source);
			listeners = EventBroadcaster.pendingItemsOf(source);
		}
		// The element type of the listener array decides how argument is cast; a null array, or
		// one of another type, delivers nothing.
		if (listeners instanceof ActionListener[]) {
			 EventBroadcaster.deliverResponse((ActionListener[]) listeners,
					(ActionEvent) argument);
		} else if (listeners instanceof ViewListener[]) {
			 EventBroadcaster.deliverComponent((ViewListener[]) listeners,
					(Component) argument);
		} else if (listeners instanceof ChangeListener[]) {
			 // For change and selection events, argument is an int array whose first two entries
			 // are passed as the pair.
			 EventBroadcaster.deliverPair((ChangeListener[]) listeners,
					((int[]) argument)[0], ((int[]) argument)[1]);
		} else if (listeners instanceof SelectionChangeListener[]) {
			 EventBroadcaster.deliverSelectionChange((SelectionChangeListener[]) listeners,
					((int[]) argument)[0], ((int[]) argument)[1]);
		} else if (listeners instanceof StyleChangeListener[]) {
			Object[] buffer = (Object[]) argument;
			 EventBroadcaster.deliverText((StyleChangeListener[]) listeners,
					(String) buffer[0], (Style) buffer[1]);
			 // Only this branch clears the source's pending argument and items after delivery.
			 EventBroadcaster.setPendingArg(source, null);
			 EventBroadcaster.setPendingItems(source, null);
		}

	}
}
