/*
 * One story list row: a content type with optional text and image URL, set in the constructor but
 * left public and mutable.
 */
package app.stories.adapter;

public final class StoryItem {
    public ContentType type;
    public String text;
    public String imageUrl;

    public StoryItem( ContentType type,  String text,  String imageUrl) {
        super();
        this.type = type;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getText() {
        return this.text;
    }

    public final ContentType getType() {
        return this.type;
    }
}
