package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;

import com.nokia.mid.ui.TextEditor;
import com.nokia.mid.ui.TextEditorListener;

/**
 * A text area: wrapped text of several rows, read-only or editable. An editable item opens an
 * editor on FIRE or a tap: the on-screen VirtualKeyboard on a touch device, otherwise the phone's
 * native editor (Dispatcher.dispatchEdit), which hands the text back through setText. Every text
 * change runs onTextChanged. The native Nokia TextEditor, when one is asked for with getTextBox,
 * mirrors the text.
 */
public class TextItem extends Component implements TextEditorListener {
    private static ToggleableText keyboard;

    private String text = "";
    private String hint;
    private int rows = 1;
    private int columns = 2;
    private int maxSize = 124;
    private int constraint;
    private int caret;
    private int alignment = 1;
    private int gap;
    private boolean editable = true;
    private boolean growByContent = true;
    private boolean editing;
    private Component nextFocus;
    private TextEditor editor;

    public TextItem() {
        this("", 1, 2, 0);
    }

    public TextItem(String text) {
        this(text, 1, 2, 0);
    }

    public TextItem(int rows, int columns) {
        this("", rows, columns, 0);
    }

    public TextItem(String text, int rows, int columns) {
        this(text, rows, columns, 0);
    }

    public TextItem(String text, int rows, int columns, int constraint) {
        this.rows = rows;
        this.columns = columns;
        this.constraint = constraint;
        setUIID("TextArea");
        setFocusable(true);
        setText(text);
    }

    /** The native editor of the item, created on first use with the item's text. */
    static TextEditor getTextBox(TextItem item) {
        if (item.editor == null) {
            item.editor = TextEditor.createTextEditor(item.text, item.maxSize, item.constraint,
                    item.getWidth(), item.getHeight());
            item.editor.setTextEditorListener(item);
        }
        return item.editor;
    }

    static void clearText(TextItem item) {
        item.setText("");
    }

    static void refresh(TextItem item) {
        item.setShouldCalcPreferredSize(true);
        item.repaint();
    }

    public String getText() {
        return text;
    }

    public void setText(String t) {
        if (t == null) {
            t = "";
        }
        // the program's own text is kept whole; maxSize bounds what the user types
        if (t.length() > maxSize) {
            maxSize = t.length();
        }
        boolean changed = !t.equals(text);
        text = t;
        caret = text.length();
        if (editor != null && !text.equals(editor.getContent())) {
            editor.setContent(text);
        }
        if (changed) {
            setShouldCalcPreferredSize(true);
            onTextChanged(text);
            repaint();
        }
    }

    /** Runs after every change of the text. */
    public void onTextChanged(String text) {
    }

    public final boolean isEmpty() {
        return text.length() == 0;
    }

    public final void clearText() {
        setText("");
    }

    public final void clearInput() {
        setText("");
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final int getMaxSize() {
        return maxSize;
    }

    public final void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public final int getConstraints() {
        return constraint;
    }

    public final void setConstraint(int constraint) {
        this.constraint = constraint;
    }

    public final void setConstraints(int constraint) {
        this.constraint = constraint;
    }

    public int getCaretPosition() {
        return caret;
    }

    void setCaret(int caret) {
        this.caret = Math.max(0, Math.min(caret, text.length()));
    }

    public final void setRows(int rows) {
        this.rows = rows;
        setShouldCalcPreferredSize(true);
    }

    public final int getRows() {
        return rows;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
        setShouldCalcPreferredSize(true);
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getHint() {
        return hint;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    /** A growing item wraps at its width, so a new width may change its preferred height. */
    public void setWidth(int width) {
        if (growByContent && width != getWidth()) {
            setShouldCalcPreferredSize(true);
        }
        super.setWidth(width);
    }

    /** With true the item grows to show all its lines; with false it keeps its row count. */
    public final void setGrowByContent(boolean grow) {
        growByContent = grow;
        setShouldCalcPreferredSize(true);
    }

    /** HelpScreen's spelling of setEditable (its read-only descriptions still wrap). */

    /** The photo dialogs' spelling of setEditable. */

    public final void clear() {
        setText("");
    }

    public final void refreshLayout() {
        refresh(this);
    }

    public final void setNextFocus(Component next) {
        nextFocus = next;
    }

    public final void setAttachment(Component next) {
        nextFocus = next;
    }

    public final void setAccessory(Component next) {
        nextFocus = next;
    }

    public final Component getAttachment() {
        return nextFocus;
    }

    public final boolean isEditing() {
        return editing;
    }

    /** Ends an edit in progress: the native editor is hidden and focus moves on, if set. */
    public final void closeInput() {
        editing = false;
        if (editor != null) {
            editor.setVisible(false);
        }
        if (nextFocus != null) {
            nextFocus.requestFocus();
        }
    }

    public void resetEditor() {
        editing = false;
        if (editor != null) {
            editor.setContent(text);
            editor.setVisible(false);
        }
        caret = text.length();
        repaint();
    }

    public final void updateScrolling() {
        setShouldCalcPreferredSize(true);
        repaint();
    }

    /**
     * The native editor reports an action: its text becomes the item's text.
     */
    public void inputAction(TextEditor source, int actions) {
        setText(source.getContent());
        setCaret(source.getCaretPosition());
    }

    /** Opens the editor on this item unless it is read-only or disabled. */
    public void startEditing() {
        if (!editable || !isEnabled()) {
            return;
        }
        editing = true;
        if (Dispatcher.getInstance().isTouchScreenDevice()) {
            requestFocus();
            if (keyboard == null) {
                keyboard = new VirtualKeyboard();
            }
            keyboard.setSelected(true);
        } else {
            Dispatcher.getInstance().dispatchEdit(this, maxSize, constraint, text);
        }
    }

    public void keyPressed(int keyCode) {
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
            setPressed(true);
        }
    }

    public void keyReleased(int keyCode) {
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE && isPressed()) {
            setPressed(false);
            startEditing();
        }
    }

    /** A tap opens the editor; a drag that started on the text only scrolls. */
    public void pointerReleased(int x, int y) {
        if (!isDragActivated()) {
            startEditing();
        }
    }

    private TextFont font() {
        return getStyle().getFont();
    }

    /** The lines shown: the text broken at newlines and, for a growing item, at the width. */
    Vector getLines() {
        Vector lines = new Vector();
        String s = text.length() == 0 && hint != null ? hint : text;
        TextFont f = font();
        int width = (getWidth() > 0 ? getWidth() : Dispatcher.getInstance().getDisplayWidth())
                - getStyle().getPadding(1) - getStyle().getPadding(3);
        int start = 0;
        while (start <= s.length()) {
            int nl = s.indexOf('\n', start);
            String para = nl < 0 ? s.substring(start) : s.substring(start, nl);
            wrap(para, f, width, lines);
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        return lines;
    }

    private void wrap(String para, TextFont f, int width, Vector lines) {
        if (!growByContent || width <= 0 || f == null) {
            lines.addElement(para);
            return;
        }
        while (f.stringWidth(para) > width) {
            int cut = para.length() - 1;
            while (cut > 1 && f.stringWidth(para.substring(0, cut)) > width) {
                cut--;
            }
            int space = para.lastIndexOf(' ', cut);
            if (space > 0) {
                cut = space;
            }
            lines.addElement(para.substring(0, cut));
            para = para.substring(cut).trim();
        }
        lines.addElement(para);
    }

    protected Dimensions calcPreferredSize() {
        TextFont f = font();
        int lineH = f == null ? 12 : f.getHeight();
        int lines = rows;
        if (growByContent) {
            lines = Math.max(rows, getLines().size());
        }
        int w = f == null ? columns * 8 : Math.max(f.stringWidth(text), columns * f.charWidth('W'));
        if (growByContent) {
            w = Math.min(w, Dispatcher.getInstance().getDisplayWidth());
        }
        Style s = getStyle();
        return new Dimensions(w + s.getPadding(1) + s.getPadding(3),
                lines * (lineH + gap) + s.getPadding(0) + s.getPadding(2));
    }

    public void paint(CanvasGraphics g) {
        Style s = getStyle();
        TextFont f = font();
        if (f != null) {
            g.setFont(f);
        }
        int lineH = f == null ? 12 : f.getHeight();
        boolean showHint = text.length() == 0 && hint != null;
        g.setColor(showHint ? 0x999999 : s.getFgColor());
        String mask = null;
        Vector lines = getLines();
        int y = getY() + s.getPadding(0);
        int left = getX() + s.getPadding(1);
        int right = getX() + getWidth() - s.getPadding(3);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (!showHint && (constraint & 0x10000) != 0) {
                mask = "";
                for (int j = 0; j < line.length(); j++) {
                    mask += '*';
                }
                line = mask;
            }
            int x = left;
            if (alignment == 4 && f != null) {
                x = left + (right - left - f.stringWidth(line)) / 2;
            } else if (alignment == 3 && f != null) {
                x = right - f.stringWidth(line);
            }
            g.drawString(line, x, y);
            y += lineH + gap;
        }
    }
}
