package unnamed;

final class ContainerRelayoutTask implements Runnable {
    private final MainScreen view;
    private final ContainerList container;

    ContainerRelayoutTask(MainScreen view, ContainerList container) {
        this.view = view;
        this.container = container;
    }

    public final void run() {
        MainScreen.getMiddleLabel(this.view).updateText(new StringBuffer().append(this.view.session.getListener().getBalance()).append(" EC").toString());
        MainScreen.getEndLabel(this.view).updateText(new StringBuffer().append("+").append(this.view.session.getListener().getBonus()).append(" EC").toString());
        this.container.revalidate();
        this.view.removeComponent(MainScreen.getPlaceholderPanel(this.view));
        MainScreen.getBottomPanel(this.view).getStyle().setMargin(0, 0, 0, 0);
        MainScreen.getBottomPanel(this.view).getStyle().setPadding(0, 0, 0, 0);
        this.container.getStyle().setMargin(0, 0, 0, 0);
        this.view.removeComponent(MainScreen.getSelectorPanel(this.view));
        this.view.addComponent("Center", MainScreen.getSelectorPanel(this.view));
        MainScreen.setTokenExpired(this.view, false);
        MainScreen.getSelectorPanel(this.view).revalidate();
        MainScreen.getBottomPanel(this.view).revalidate();
        MainScreen.getBottomPanel(this.view).revalidate();
        MainScreen.getSelectorPanel(this.view).revalidate();
        this.view.revalidate();
    }
}
