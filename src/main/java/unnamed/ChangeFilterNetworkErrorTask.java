/*
 * Failure path of the filter screen: removes its progress panel and calls clearLoading, then shows
 * the network error view over its previous screen.
 */
package unnamed;

final class ChangeFilterNetworkErrorTask
implements Runnable {
    private final ChangeFilterScreen owner;

    ChangeFilterNetworkErrorTask(ChangeFilterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.container.removeComponent(ChangeFilterScreen.getProgressPanel(this.owner));
        ChangeFilterScreen.clearLoading(this.owner, false);
        MessageScreen.showNetworkError(this.owner.previousScreen);
    }
}
