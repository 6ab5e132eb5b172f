/*
 * Renders list cells by reusing one label: each create call rewrites its text, focus, border and
 * focusability for the value and returns the same instance, so it must be painted before the next
 * cell is requested. A second label is the focus renderer and is initialized with the main one.
 * Row numbering follows a platform boolean property that defaults to true.
 */
package unnamed;

import java.util.Hashtable;

public final class ListCellRenderer extends Label implements ItemRenderer, ComponentFactory {
  private boolean showNumbers = false;

  private static boolean defaultShowNumbers = true;

  /**
   * Component returned as the focus renderer of the list
   */
  private Label focusRenderer = new Label();


  /**
   * Default constructor creates a renderer for strings
   */
  public ListCellRenderer() {
    super("");

    setEnabled(false);
    showNumbers = Platform.getInstance().getBoolean("rendererShowsNumbersBool", defaultShowNumbers);
    focusRenderer.setUIID("ListRendererFocus");
    focusRenderer.setFocus(true);
    setUIID("ListRenderer");
  }

  /**
   * {@inheritDoc}
   */
  protected final void initComponent() {
    super.initComponent();
    focusRenderer.initComponent();
  }

  /**
   * {@inheritDoc}
   */
  public final Component create(Component list, Object value, int index, boolean isSelected) {
    // When the dispatcher says selection is not drawn for this list, the row is rendered
    // unselected whatever the caller passed.
    if (!Dispatcher.getInstance().shouldRenderSelection(list)) {
      isSelected = false;
    }
    setFocus(isSelected);
    if (showNumbers) {
      String labelText = "" + value;
      Hashtable localeHashtable = Platform.getInstance().getLocalizedNames();
      // A localized name replaces the value's text only when the platform table has an entry keyed
      // by value.toString().
      if (localeHashtable != null && value != null) {
        Object localizedObj = localeHashtable.get(value.toString());
        if (localizedObj != null) {
          labelText = (String)localizedObj;
        }
      }
      // Numbers are one-based and placed by focus: index 2 with "Settings" gives "3. Settings"
      // normally and "Settings .3" when focused.
      if (hasFocus()) {
        updateText(labelText + " ." + (index + 1));
      } else {
        updateText("" + (index + 1) + ". " + labelText);
      }
    } else {
      if (value != null) {
        updateText(value.toString());
      } else {
        updateText("null");
      }
    }

    if (value instanceof MenuItem) {
      setBorder(((MenuItem)value).getIcon());
      setFocusable(((MenuItem)value).isEnabled());
    }

    return this;
  }

  public final Component renderItem(ListView list, Object value, int index, boolean isSelected) {
    return create(list, value, index, isSelected);
  }

  /**
   * {@inheritDoc}
   */
  public final Component getFocusRenderer() {
    return focusRenderer;
  }

  /**
   * {@inheritDoc}
   */
  public final void repaint() {
  }
}
