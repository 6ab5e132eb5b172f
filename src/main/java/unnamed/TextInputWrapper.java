/*
 * A text field that declares virtual keyboard support, reports its type as VKBTextInput and wraps
 * a TextItem, which it disables. It copies the item's size limit and constraints. It then mirrors
 * text, committed text and caret moves back into that item, and delegates validation to it when it
 * is a TextField.
 */
package unnamed;

final class TextInputWrapper extends TextField
{

    private TextItem wrapped;

    TextInputWrapper(TextItem editor)
    {
        setEnabled(false);
        editor.setEnabled(false);
        wrapped = editor;
        setMaxSize(wrapped.getMaxSize());
        setConstraints(wrapped.getConstraints());
    }

    public final boolean supportsVirtualKeyboard()
    {
        return true;
    }

    public final String getTypeName()
    {
        return "VKBTextInput";
    }

    public final void commitText()
    {
        super.commitText();
        wrapped.setText(getText());
        if(wrapped instanceof TextField)
        {
            TextField editor = (TextField)wrapped;
            editor.setCaretPosition(getCaretPosition());
        }
    }

    public final void setCaretPosition(int pos)
    {
        super.setCaretPosition(pos);
        // Only positions inside the wrapped text are forwarded; with text "abc", pos 2 is copied
        // but 3 is not.
        if(wrapped != null && wrapped.getText().length() > pos && (wrapped instanceof TextField))
        {
            TextField wraped = (TextField)wrapped;
            wraped.setCaretPosition(pos);
        }
    }

    public final void setText(String value)
    {
        super.setText(value);
        // wrapped is still null for any call made before the constructor assigns it.
        if(wrapped != null)
        {
            wrapped.setText(value);
        }
    }

    public final boolean validate(String string)
    {
        if(wrapped instanceof TextField)
        {
            TextField e = (TextField)wrapped;
            return e.validate(string);
        } else
        {
            return true;
        }
    }
}
