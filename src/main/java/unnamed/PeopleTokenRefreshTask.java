/*
 * Runnable that only marks the owner PeopleScreen as loading, through markLoading, when run.
 */
package unnamed;

final class PeopleTokenRefreshTask implements Runnable {

    private final PeopleScreen owner;

    PeopleTokenRefreshTask(PeopleScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        PeopleScreen.markLoading(owner);
    }
}
