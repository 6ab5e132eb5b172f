package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A toolkit MenuItem put on the MIDP soft keys: its lcdui Command is built on first use from the
 * item's label, the MIDP command type (kind) and the priority.
 */
final class CommandEntry {
    private MenuItem source;
    private int kind = Command.SCREEN;
    private int priority;
    private Command command;

    static CommandEntry create(MenuItem item) {
        if (item == null) {
            return null;
        }
        return new CommandEntry();
    }

    final void setCommand(MenuItem item) {
        source = item;
        command = null;
    }

    final void setPriority(int priority) {
        this.priority = priority;
        command = null;
    }

    final void setKind(int kind) {
        this.kind = kind;
        command = null;
    }

    final int getKind() {
        return kind;
    }

    final MenuItem getSource() {
        return source;
    }

    final Command toCommand() {
        if (command == null) {
            String label = source.getLabel();
            command = new Command(label == null ? "" : label, kind, priority);
        }
        return command;
    }

    public final boolean equals(Object o) {
        return o instanceof CommandEntry && ((CommandEntry) o).source == source;
    }

    public final int hashCode() {
        return source == null ? 0 : source.hashCode();
    }
}
