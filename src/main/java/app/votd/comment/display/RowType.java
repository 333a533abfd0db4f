/*
 * Each kind of display row carries a fixed integer value. 7 is skipped, so from ThoughtPostForm
 * on, the value differs from ordinal().
 */
package app.votd.comment.display;

public enum RowType {
    DateHeader(0),
    DatesPicker(1),
    VOTDImage(2),
    VOTDReflection(3),
    VOTDPrayer(4),
    VOTDAmen(5),
    ThoughtHeader(6),
    ThoughtPostForm(8),
    SubCommentPostForm(9),
    UserThought(10),
    UserComment(11),
    ThoughtFooter(12);

    public final int value;

    RowType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
