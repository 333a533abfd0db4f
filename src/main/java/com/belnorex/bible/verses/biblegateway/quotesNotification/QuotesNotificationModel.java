package com.belnorex.bible.verses.biblegateway.quotesNotification;

import e.g.e.v.c_2;

import java.util.ArrayList;

/**
 * Wrapper around the list of quotes; the list is null until assigned.
 */
public final class QuotesNotificationModel {
    @c_2("notifications")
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
