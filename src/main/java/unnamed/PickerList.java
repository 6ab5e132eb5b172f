/*
 * A three-row vertical picker over a Vector of items: the middle row shows the selected item and
 * the outer rows show its neighbours. Each drag event that is 10 or more pixels from the last
 * recorded y moves the selection by one. A release hides the neighbour rows and drops the
 * highlight. Colours come from styles loaded in initComponent, so anything reaching
 * updateHighlight needs that to have run first.
 */
package unnamed;

import java.util.Vector;

public final class PickerList extends Container
{
   private static int STYLE_NONE = -1;
   private static int STYLE_LEFT = 1;
   private static int STYLE_MIDDLE = 2;
   private static int STYLE_RIGHT = 3;
   private static int STYLE_FULL = 4;
   /**
    * Starts at 0; setSelectedIndex, selectItem and pointerDragged keep it within 0 to size-1.
    */
   private int selectedIndex;
   private Vector items;
   private Style selectedStyle;
   private Style selectedFocusStyle;
   private Style itemStyle;
   private Style halfSelectedStyle;
   private Style selectedItemStyle;
   private Style leftStyle;
   private Style middleStyle;
   private Style rightStyle;
   private Style fullStyle;
   private int currentStyle;
   /**
    * Is -1 after resetState; pointerPressed sets it and every move in pointerDragged updates it.
    */
   private int lastTouchY;
   // The rows, top to bottom: the previous item, the selected one and the next one.
   private PickerRow previousLabel;
   private PickerRow selectedLabel;
   private PickerRow nextLabel;

   public PickerList(Vector items)
   {
      super(new BoxLayoutManager(2));
      this.items = items;
      addComponent(previousLabel = new PickerRow(this));
      addComponent(selectedLabel = new PickerRow(this));
      addComponent(nextLabel = new PickerRow(this));
   }
   
   protected final void initComponent()
   {
      super.initComponent();
      selectedFocusStyle = Platform.getInstance().getStyle(getUIID());
      selectedStyle = Platform.getInstance().getSelectedStyle(getUIID());
      leftStyle = Platform.getInstance().getStyle("PickerListSelectedLeft");
      middleStyle = Platform.getInstance().getStyle("PickerListSelectedMiddle");
      rightStyle = Platform.getInstance().getStyle("PickerListSelectedRight");
      fullStyle = Platform.getInstance().getStyle("PickerListSelectedFull");
      itemStyle = Platform.getInstance().getStyle("PickerListItem");
      selectedItemStyle = Platform.getInstance().getStyle("PickerListItemSelected");
      halfSelectedStyle = Platform.getInstance().getStyle("PickerListItemHalfSelected");
      // Registers for animation only if a screen is already attached; deinitialize deregisters the
      // same way.
      Screen screen;
      if ((screen = getScreen()) != null)
         screen.registerAnimated(this);

   }

   protected final void deinitialize()
   {
      Screen screen;
      if ((screen = getScreen()) != null)
         screen.deregisterAnimated(this);

      super.deinitialize();
   }

   /**
    * Fills the rows around selectedIndex; for example, items a, b, c at index 1 give a, b, c. An
    * empty Vector makes elementAt throw. This method only hides rows and never shows them;
    * pointerDragged makes them visible again.
    */
   private void refreshItems()
   {
      if (items.size() < 2)
      {
         previousLabel.setVisible(false);
         selectedLabel.updateText(String.valueOf(items.elementAt(selectedIndex)));
         nextLabel.setVisible(false);
         updateHighlight(true);
      }
      else if (selectedIndex == 0)
      {
         previousLabel.setVisible(false);
         selectedLabel.updateText(String.valueOf(items.elementAt(selectedIndex)));
         nextLabel.updateText(String.valueOf(items.elementAt(selectedIndex + 1)));
      }
      else if (selectedIndex == items.size() - 1)
      {
         previousLabel.updateText(String.valueOf(items.elementAt(selectedIndex - 1)));
         selectedLabel.updateText(String.valueOf(items.elementAt(selectedIndex)));
         nextLabel.setVisible(false);
      }
      else
      {
         previousLabel.updateText(String.valueOf(items.elementAt(selectedIndex - 1)));
         selectedLabel.updateText(String.valueOf(items.elementAt(selectedIndex)));
         nextLabel.updateText(String.valueOf(items.elementAt(selectedIndex + 1)));
      }

   }

   /**
    * True gives the selected row PickerListItemSelected's foreground and its neighbours
    * PickerListItemHalfSelected's; false gives all three rows PickerListItem's.
    */
   private void updateHighlight(boolean highlight)
   {
      if (highlight)
      {
         previousLabel.getStyle().setFgColor(halfSelectedStyle.getFgColor());
         selectedLabel.getStyle().setFgColor(selectedItemStyle.getFgColor());
         nextLabel.getStyle().setFgColor(halfSelectedStyle.getFgColor());
      }
      else
      {
         previousLabel.getStyle().setFgColor(itemStyle.getFgColor());
         selectedLabel.getStyle().setFgColor(itemStyle.getFgColor());
         nextLabel.getStyle().setFgColor(itemStyle.getFgColor());
      }

   }

   /**
    * With 3 items, only 0 to 2 are accepted; -1 or 3 throws and leaves the selection unchanged.
    */
   public final void setSelectedIndex(int index)
   {
      if (index <= items.size() - 1 && index >= 0)
      {
         selectedIndex = index;
         refreshItems();
      }
      else
      {
         throw new IllegalArgumentException("Invalid index value");
      }
   }

   /**
    * Selects the first item whose String.valueOf text matches; a null item, null items or no match
    * returns -1 and keeps the selection.
    */
   public final int selectItem(String item)
   {
      int index = -1;
      if (item != null && items != null)
      {
         for (int i = 0; i < items.size(); i++)
         {
            String itemStr = String.valueOf(items.elementAt(i));
            if (itemStr.equals(item))
            {
               index = i;
               selectedIndex = i;
               refreshItems();
               return index;
            }
         }
      }

      return index;
   }

   /**
    * The index of the item whose text is the given string, or -1; the selection is unchanged.
    */
   public final int indexOf(String item)
   {
      for (int i = 0; i < items.size(); i++)
         if (String.valueOf(items.elementAt(i)).equals(item))
            return i;
      return -1;
   }

   public final Object getSelectedItem()
   {
      return items.elementAt(selectedIndex);
   }

   /**
    * Here the "text" is the UIID, the key initComponent uses to look up the base styles.
    */
   public final String getText()
   {
      return super.getUIID();
   }

   public final void setText(String text)
   {
      super.setUIID(text);
   }

   /**
    * currentStyle starts at 0 and is only set to STYLE_NONE, so in those states the container's
    * own style is returned.
    */
   public final Style getStyle()
   {
      if (currentStyle == STYLE_LEFT)
         return leftStyle;
      if (currentStyle == STYLE_MIDDLE)
         return middleStyle;
      if (currentStyle == STYLE_RIGHT)
         return rightStyle;
      return currentStyle == STYLE_FULL
            ? fullStyle
            : super.getStyle();
   }

   public final void pointerPressed(int x, int y)
   {
      lastTouchY = y;
   }

   public final void pointerReleased(int x, int y)
   {
      resetState();
   }

   /**
    * Example: pressed at y=100, an event at 112 moves toward index 0 and records 112; a next event
    * at 118 is 6 away and does nothing. Downward drags lower the index, upward drags raise it,
    * clamped at both ends. Both neighbours are shown first, and refreshItems then hides the
    * missing one at an end.
    */
   public final void pointerDragged(int x, int y)
   {
      if (items.size() < 2)
         return;
      int yDifference;
      if ((yDifference = Math.abs(y - lastTouchY)) >= 10)
      {
         if (!previousLabel.isVisible())
            previousLabel.setVisible(true);

         if (!nextLabel.isVisible())
            nextLabel.setVisible(true);

         if (y > lastTouchY)
         {
            lastTouchY = y;
            if (selectedIndex != 0)
               --selectedIndex;
         }
         else if (y < lastTouchY)
         {
            lastTouchY = y;
            if (selectedIndex != items.size() - 1)
               ++selectedIndex;
         }

         updateHighlight(true);
         refreshItems();
         repaint();
      }
   }

   /**
    * Called on every release; it also returns getStyle to the base style.
    */
   public final void resetState()
   {
      updateHighlight(false);
      lastTouchY = -1;
      previousLabel.setVisible(false);
      nextLabel.setVisible(false);
      currentStyle = STYLE_NONE;
      repaint();
   }
}
