/*
 * One row of the verse-of-the-day list. A RowType gives the kind of row, and the verse, a user
 * comment and an expanded flag are filled in as that kind needs. It behaves as a value type:
 * equality and hash code cover all four fields. Expanded is the only field with a setter.
 */
package app.votd.comment.display;

import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdUserComment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DisplayRowItem {
    public RowType type;
    public VerseOfTheDay verse;
    public VotdUserComment comment;
    public boolean expanded;

    public DisplayRowItem(@NotNull RowType type, VerseOfTheDay verse, VotdUserComment comment, boolean expanded) {
        this.type = type;
        this.verse = verse;
        this.comment = comment;
        this.expanded = expanded;
    }

    // Default-arguments constructor: set bits in mask take null/false for verse, comment and expanded
    public DisplayRowItem(RowType type, VerseOfTheDay verse, VotdUserComment comment, boolean expanded, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 (2 | 4) drops verse and comment but keeps the expanded value passed in.
        // Bit 1 is never tested, so type is always used as passed.
        this(type, (mask & 2) != 0 ? null : verse, (mask & 4) != 0 ? null : comment, (mask & 8) != 0 ? false : expanded);
    }

    public final RowType getType() {
        return type;
    }

    public final VotdUserComment getComment() {
        return comment;
    }

    public final VerseOfTheDay getVerse() {
        return verse;
    }

    public final boolean getExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DisplayRowItem) {
                DisplayRowItem other = (DisplayRowItem) o;
                if (Intrinsics.areEqual(type, other.type) && Intrinsics.areEqual(verse, other.verse) && Intrinsics.areEqual(comment, other.comment) && expanded == other.expanded) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31. Null fields count as 0, and expanded
        // adds 1 or 0, matching the four fields equals compares.
        int result = (type != null ? type.hashCode() : 0) * 31;
        result = (result + (verse != null ? verse.hashCode() : 0)) * 31;
        result = (result + (comment != null ? comment.hashCode() : 0)) * 31;
        return result + (expanded ? 1 : 0);
    }

    @Override
    public String toString() {
        // In log output, verse appears as votd, comment as userComment and expanded as
        // isCommentExpanded.
        return "VOTDDisplayRowItem(type=" + type + ", votd=" + verse + ", userComment=" + comment + ", isCommentExpanded=" + expanded + ")";
    }
}
