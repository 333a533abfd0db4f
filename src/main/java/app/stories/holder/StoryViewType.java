/*
 * Row kinds for the stories list, each carrying the int code that StoryAdapter uses as its view
 * type.
 */
package app.stories.holder;

public enum StoryViewType {

    Cover(0), Story(1), Footer(2);

    public final int code;

    StoryViewType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
