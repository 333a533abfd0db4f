/*
 * Wraps the list of quote entries that Gson fills from a JSON field named "notifications". The
 * accessors read and replace that list reference.
 */
package com.belnorex.bible.verses.biblegateway.quotesNotification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class QuotesNotificationModel {
    @SerializedName("notifications")
    public ArrayList<QuotesModel> list;

    public final ArrayList<QuotesModel> getList()
    {
        return list;
    }

    public final void setList(ArrayList<QuotesModel> list)
    {
        this.list = list;
    }

}
