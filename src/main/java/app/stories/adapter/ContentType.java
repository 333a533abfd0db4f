/*
 * Row kinds for a story list, each carrying a fixed int code read through getValue.
 */
package app.stories.adapter;

public enum ContentType {
    Text(0),
    Image(1),
    Title(2),
    MarkReadButton(3);

    public final int value;

    public final int getValue() {
        return this.value;
    }

    ContentType(int value) {
        this.value = value;
    }
}
