/*
 * Forwards list events to one ContainerList: any content change, whatever its type or index,
 * resyncs all of its items, and a selection change repaints the newly selected row.
 */
package unnamed;

final class ItemChangeListener implements ChangeListener, SelectionChangeListener {

  private final ContainerList controller;

  ItemChangeListener(ContainerList controller) {
    this.controller = controller;
  }

  public final void onChange(int type, int index) {
    ContainerList.syncItemsOf(controller);
  }

  public final void onSelectionChanged(int oldIndex, int newIndex) {
    // Only the row of the new selection is redrawn.
    ContainerItem modifiedElement = controller.getItem(newIndex);
    modifiedElement.repaint();
  }

}
