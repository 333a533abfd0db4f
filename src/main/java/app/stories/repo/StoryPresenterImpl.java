/*
 * Connects a story view to the stories repository and to the network series endpoint. Load
 * requests go to the repository with this presenter as the callback target, and most
 * StoryPresenter methods pass the repository's results straight on to the view. A network fetch
 * parses one series and its stories from JSON and hands both to the repository to be saved. The
 * story of the day is picked by the number of days since a stored start date.
 */
package app.stories.repo;

import android.content.Context;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.bible.data.DateFormats;
import app.bible.data.PrefKeys;
import app.reader.network.BibleApi;

import kotlin.text.StringsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryPresenterImpl implements StoryPresenter {
    public Context context;
    public StoryView callback;
    public BiblicalStoriesRepository storyLoader;

    @Override
    public void onReadStatusSaved(long storyId) {
        callback.onReadStatusSaved(storyId);
    }

    @Override
    public void refreshSeries() {
        loadSeriesFromNetwork();
        callback.onDataLoaded();
    }

    @Override
    public void onStoryNotFound(long storyId) {
        // The view is told the story is missing, then the series is fetched again from the network.
        callback.showStoryNotFound(storyId);
        loadSeriesFromNetwork();
    }

    @Override
    public void reportDayError(int dayIndex) {
        callback.showError();
    }

    @Override
    public void openStory(BiblicalStory story) {
        callback.showStory(story);
    }

    /**
     * The view is told a refresh has begun before the asynchronous fetch starts, and the fetch
     * reports back later through loadStoriesFromJson or showError.
     */
    @Override
    public void onStoriesMissing(long seriesId) {
        callback.onRefreshStarted();
        loadSeriesFromNetwork();
    }

    @Override
    public void openStoryAt(BiblicalStory story, int position, long seriesId) {
        callback.showStoryOfTheDay(story);
    }

    @Override
    public void loadStories(ArrayList<BiblicalStory> stories, long seriesId) {
        callback.showStories(stories);
    }

    @Override
    public void onSeriesSaved() {
        callback.onSeriesSaved();
    }

    @Override
    public void showSeriesList(ArrayList<BiblicalStorySeries> seriesList) {
        callback.showSeries(seriesList);
    }

    /**
     * Each presenter creates its own repository, and every repository call here passes this
     * instance back as the callback.
     */
    public StoryPresenterImpl( Context context, StoryView callback) {
        super();
        this.context = context;
        this.callback = callback;
        this.storyLoader = new BiblicalStoriesRepository();
    }

    public final void loadSeries() {
        storyLoader.loadSeriesListAsync(this, context);
    }

    public final void loadStoriesOfSeries(long seriesId) {
        storyLoader.loadStories(seriesId, this, context);
    }

    /**
     * Reads the text as day-month-year split on hyphens. The month is one-based in the text, so a
     * part of 4 becomes Calendar month 3. Fewer than three parts, or any part that is not an
     * integer, gives a fixed fallback date, and parts after the third are ignored. Hour and minute
     * keep the current moment's values, and because Calendar is lenient by default, a day of 32
     * rolls into the next month.
     */
    public final Calendar parseStartDate(String startDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            List<String> dateArr = StringsKt.split(startDate, new String[]{"-"}, false, 0);
            if (dateArr.size() < 3) {
                // fallback default date
                calendar.set(2020, 0, 24);
            } else {
                String dayStr = dateArr.get(0);
                String monthStr = dateArr.get(1);
                String yearStr = dateArr.get(2);
                int dayVal = Integer.parseInt(dayStr);
                int monthVal = Integer.parseInt(monthStr);
                int yearVal = Integer.parseInt(yearStr);
                calendar.set(yearVal, monthVal - 1, dayVal);
            }
        } catch (Exception exception) {
            // fallback default date
            calendar.set(2020, 0, 24);
        }
        return calendar;
    }

    /**
     * An index below 0, or of 39 or more, shows an error without calling the repository.
     */
    public final void openStoryOfTheDay(long seriesId) {
        int currentIndex = currentDayIndex();
        if (currentIndex < 0 || currentIndex >= 39) {
            callback.showError();
            return;
        }
        storyLoader.loadStoryAtIndex(currentIndex, seriesId, this, context);
    }

    /**
     * The stored start date goes through parseStartDate, so a missing or malformed value still
     * yields a count from the fallback date.
     */
    public final int currentDayIndex() {
        Calendar calendar = parseStartDate(PrefKeys.companion.getStoriesStartDate());
        Date seriesStartDate = calendar.getTime();
        Date today = Calendar.getInstance().getTime();
        return DateFormats.HELPER.daysBetween(seriesStartDate, today);
    }

    /**
     * series_title, series_cover and series_summary must each be present as JSON primitives, or
     * get returns null or getAsString throws. The series is built with null as its first argument.
     */
    public final BiblicalStorySeries parseSeries(JsonObject seriesJson) {
        JsonElement jsonElement = seriesJson.get("series_title");
        String seriesTitle = jsonElement.getAsString();
        JsonElement coverJson = seriesJson.get("series_cover");
        String coverUrl = coverJson.getAsString();
        JsonElement summaryJson = seriesJson.get("series_summary");
        String seriesSummary = summaryJson.getAsString();
        return new BiblicalStorySeries(null, seriesTitle, seriesSummary, coverUrl);
    }

    public final void loadStory(long storyId) {
        storyLoader.loadStoryWithId(storyId, this, context);
    }

    public final void openStoryWithSno(int sno) {
        storyLoader.loadStoryWithSno(sno, this, context);
    }

    /**
     * Each call builds a new API service and enqueues the request, so the result arrives later in
     * the callback, and any parse exception from loadStoriesFromJson is thrown there.
     */
    public final void loadSeriesFromNetwork() {
        new BibleApi().getService().getBiblicalStoriesSeries().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject json = response.body();
                // A response with no body is shown as an error.
                if (json != null) {
                    loadStoriesFromJson(json);
                } else {
                    callback.showError();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.showError();
            }
        });
    }

    /**
     * getAsJsonArray throws if stories exists but is not an array. If it is absent, Gson returns
     * null and an empty list is passed on, so the series is still saved without stories.
     */
    public final void loadStoriesFromJson(JsonObject seriesJson) {
        BiblicalStorySeries series = parseSeries(seriesJson);
        JsonElement jsonElement = seriesJson.getAsJsonArray("stories");

        // The token carries the generic list type, so the elements deserialize as BiblicalStory.
        Type type = new StoryListTypeToken().getType();
        List<BiblicalStory> stories = new Gson().fromJson(jsonElement, type);

        // Copying into an ArrayList gives the repository the concrete type it takes, even when
        // Gson returned null.
        ArrayList<BiblicalStory> storiesArray = new ArrayList<>();
        if (stories != null && stories.size() > 0) {
            storiesArray.addAll(stories);
        }
        storyLoader.insertSeriesWithStories(storiesArray, series, this, context);
    }


    public final void setMarked(boolean markRead, long storyId) {
        storyLoader.setMarkAsRead(markRead, storyId, this, context);
    }


}
