package unnamed;

final class ReconnectAction extends MenuItem {

    ReconnectAction(PhotoFieldView owner, String label, int kind) {
        super(label, kind);
        view = owner;
    }

    public final void onEvent(Response event) {
        event.markConsumed();
        switch (getKind()) {
            case 1:
                PhotoFieldView.setLastTime(view, System.currentTimeMillis());
                PhotoFieldView.setFlag(view, false);
                PhotoFieldView.setActive(view, false);
                view.onStart();
                return;
            case 2:
                event.markConsumed();
                view.onFailure2();
                return;
        }
    }

    private final PhotoFieldView view;
}
