/*
 * Lists the verse actions, each with a fixed integer code from 1 to 6.
 */
package app.reader.colorpicker;

public enum ActionType  {

    BookMark(1),
    Highlight(2),
    Note(3),
    Copy(4),
    Share(5),
    Compare(6);

    public final int code;

    ActionType(int code) {
        this.code= code;
    }

    public final int getCode() {
        return this.code;
    }
}
