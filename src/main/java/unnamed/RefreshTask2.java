package unnamed;

final class RefreshTask2 implements Runnable {

    private final PeopleScreen owner;

    RefreshTask2(PeopleScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        PeopleScreen.markLoading(owner);
    }
}
