/*
 * Holds one quote notification as a mutable body, title and image string. The values can be read
 * and written through the public fields or through the getters and setters.
 */
package com.belnorex.bible.verses.biblegateway.quotesNotification;

public final class QuotesModel {

    public String body;
    public String title;
    public String image;

    public final String getBody()
    {
        return this.body;
    }

    public final void setBody(String body)
    {
        this.body = body;
    }

    public final String getImage()
    {
        return this.image;
    }

    public final void setImage(String image)
    {
        this.image = image;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

}
