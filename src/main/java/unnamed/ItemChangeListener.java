package unnamed;

final class ItemChangeListener implements ChangeListener, ResizeListener {

  private final ContainerList controller;

  ItemChangeListener(ContainerList controller) {
    this.controller = controller;
  }

  public final void onChange(int x, int y) {
    ContainerList.syncItemsOf(controller);
  }

  public final void onResize(int oldSize, int newSize) {
    // newSize is treated as the index of the changed item, and only that row is redrawn.
    ContainerItem modifiedElement = controller.getItem(newSize);
    modifiedElement.repaint();
  }

}
