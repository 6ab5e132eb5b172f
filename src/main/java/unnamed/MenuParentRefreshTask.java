/*
 * Lays out the menu screen's parent again when the dispatcher runs this task.
 */
package unnamed;

final class MenuParentRefreshTask implements Runnable {

    private final MenuScreen owner;

    MenuParentRefreshTask(MenuScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.parent.revalidate();
    }
}
