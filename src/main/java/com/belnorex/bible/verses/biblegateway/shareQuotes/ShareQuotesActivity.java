/*
 * Shows a shuffled, scrolling list of quote images fetched from the server and lets the user share
 * one as a saved picture. onCreate sets the layout, gives the list a layout manager and starts the
 * network request. The response fills the adapter, and taps on its items come back to
 * onImageClicked. A tap checks storage permission, downloads the image with Picasso into a held
 * target, saves it through ImageSaver and opens a share chooser. The sharing flag blocks
 * overlapping taps, and shareUrl lets a tap be replayed once the permission is granted.
 */
package com.belnorex.bible.verses.biblegateway.shareQuotes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.BaseActivity;
import com.belnorex.bible.verses.biblegateway.R;
import app.bible.data.ImageSaver;
import app.bible.data.ScreenshotHandler;
import app.bible.data.ShareLinks;
import app.reader.network.BibleApi;
import quote.gallery.QuoteAdapter;
import quote.gallery.QuoteShuffler;

import com.belnorex.bible.verses.biblegateway.HolyBible;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareQuotesActivity extends BaseActivity implements QuoteAdapter.ImageClickListener {
    /**
     * Created on first lookup; maps a view id to the view found for it.
     */
    public HashMap viewCache;
    /**
     * Replaced by the list handed to the adapter once quotes arrive.
     */
    public ArrayList<String> quotes = new ArrayList<>();
    /**
     * Path of the last tapped image, kept so onRequestPermissionsResult can replay that tap.
     */
    public String shareUrl;
    /**
     * True while a share is in progress. It is set on a tap and cleared on a load failure, on a
     * permission prompt, on a failed save, on a failed chooser and in onResume.
     */
    public boolean sharing;
    /**
     * Set to null once Picasso reports a failure or a non-null bitmap.
     */
    public Target imageTarget;

    /**
     * Maps the platform check onto ScreenshotHandler's granted and denied codes. Below API 23
     * permissions are granted at install, so the granted code comes back without asking.
     */
    public final int checkPermission(final AppCompatActivity context, final String permission) {
        int granted;
        if (Build.VERSION.SDK_INT < 23) return ScreenshotHandler.Companion.getGrantedCode();

        granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                ? ScreenshotHandler.Companion.getGrantedCode()
                : ScreenshotHandler.Companion.getDeniedCode();
        return granted;
    }

    /**
     * Returns true only when write permission is already held. Otherwise it shows a dialog whose
     * OK button sends the system request, and it returns false at once without waiting for the
     * user; the share then resumes through onRequestPermissionsResult.
     */
    public final boolean ensureStoragePermission() {
        if (checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != ScreenshotHandler.Companion.getGrantedCode()) {
            try {
                final MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.message(null, "Please allow permission to save files on device's memory, to let you share image", null);
                dialog.positiveButton(com.belnorex.bible.verses.biblegateway.R.string.ok, null, okDialog -> {
                    Intrinsics.checkNotNullParameter(okDialog, "dialog");
                    okDialog.dismiss();
                    ShareQuotesActivity.this.requestStoragePermission(ShareQuotesActivity.this);
                    return Unit.INSTANCE;
                });
                dialog.title(null, "Permission required");
                dialog.show();
            } catch (android.view.WindowManager.BadTokenException e) {
                String message = e.toString();
                System.out.print(message);
            }
            return false;
        }
        return true;
    }

    /**
     * The loader is shown before the call is queued and hidden in both callbacks. A failed call
     * closes the screen. A response with a null body, such as one for an error status, leaves the
     * list empty and the screen open.
     */
    public final void loadQuotes() {
        final Call<JsonObject> request = new BibleApi().getService().getSharableQuoteImages();
        this.showLoader();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ShareQuotesActivity.this.hideLoader();
                Log.d("Error: ", String.valueOf(t));
                ShareQuotesActivity.this.showToast("Unable to load quotes. Please try again");
                ShareQuotesActivity.this.finish();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ShareQuotesActivity.this.hideLoader();
                Intrinsics.checkNotNull(response);
                JsonObject json = response.body();
                if (json != null) {
                    ShareQuotesActivity.this.handleQuotesResponse(json);
                }

            }
        });
    }

    /**
     * Copies each element of the quotes array as a string. For three elements lastIndex is 2 and
     * the loop reads indices 0, 1 and 2. For an empty array lastIndex is -1, so the loop is
     * skipped and the screen closes with a message. Without a quotes key nothing happens.
     */
    public final void handleQuotesResponse(JsonObject json) {
        if (json.has("quotes")) {
            JsonArray quotes = json.getAsJsonArray("quotes");
            int lastIndex = quotes.size() - 1;
            ArrayList<String> list = new ArrayList<>();
            if (0 <= lastIndex) {
                int i = 0;
                while(true) {
                    JsonElement img = quotes.get(i);
                    Intrinsics.checkNotNullExpressionValue(img, "quotes.get(i)");
                    list.add(img.getAsString());
                    if (i == lastIndex) break;
                    ++i;
                }
            }

            if (list.size() == 0) {
                this.showToast("No quotes found at the moment. Please try later");
                this.finish();
                return;
            }

            this.showQuotesList(list);
        }

    }

    public final void hideLoader() {
        ProgressBar quotesListLoader = (ProgressBar)findCachedView(R.id.quotesListLoader);
        Intrinsics.checkNotNullExpressionValue(quotesListLoader, "quotesListLoader");
        quotesListLoader.setVisibility(View.GONE);
    }

    public final void requestStoragePermission(AppCompatActivity context) {
        ActivityCompat.requestPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, ScreenshotHandler.Companion.getRequestCode());
    }

    public final void setImageTarget(Target target) {
        this.imageTarget = target;
    }

    public final void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public final void showLoader() {
        ProgressBar quotesListLoader = (ProgressBar)findCachedView(R.id.quotesListLoader);
        Intrinsics.checkNotNullExpressionValue(quotesListLoader, "quotesListLoader");
        quotesListLoader.setVisibility(View.VISIBLE);
    }

    /**
     * QuoteShuffler gets the list before it is stored and passed to the adapter, with this
     * activity as the adapter's click listener.
     */
    public final void showQuotesList(ArrayList<String> images) {
        Intrinsics.checkNotNullParameter(images, "images");
        QuoteShuffler.shuffleImages(images);
        Intrinsics.checkNotNullExpressionValue(images, "ShuffleLogic.getShuffleList(images)");
        this.quotes = images;
        QuoteAdapter adapter = new QuoteAdapter(this, images, this);
        RecyclerView quotesRecyclerView = (RecyclerView)findCachedView(R.id.quotesRecyclerView);
        Intrinsics.checkNotNullExpressionValue(quotesRecyclerView, "quotesRecyclerView");
        quotesRecyclerView.setAdapter(adapter);
    }

    /**
     * A RecyclerView lays out no items without a layout manager, so this runs in onCreate before
     * any adapter is set.
     */
    public final void setupRecyclerView() {

        RecyclerView quotesRecyclerView = (RecyclerView)findCachedView(R.id.quotesRecyclerView);
        Intrinsics.checkNotNullExpressionValue(quotesRecyclerView, "quotesRecyclerView");
        quotesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * A second tap during a share only shows a wait message. If permission is missing, the flag is
     * cleared and the URL is kept for replay. If permission is held, the image is fetched, saved
     * and shared, and the failure branches below clear the flag.
     */
    @Override
    public void onImageClicked(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (!this.sharing) {
            this.sharing = true;
            HolyBible.Companion.logEvent("QUOTES_LIST_SHARE_TAP");
            this.shareUrl = url;
            if (this.ensureStoragePermission()) {
                String imageUrl = "https://" + ShareLinks.companion.getWebsiteHost() + url;
                imageTarget = new Target() {
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        setSharing(false);
                        setImageTarget(null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // The field keeps the target until the bitmap arrives: Picasso holds it only weakly.
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        if (bitmap == null) return;
                        // Prefixing the file name with the current millisecond count gives each
                        // share its own file. A null URI means the save failed.
                        Uri imageIntentUri = ImageSaver.companion.saveImage(bitmap, System.currentTimeMillis() + "quote_image.jpg", "image/jpeg", Environment.DIRECTORY_PICTURES, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        if (imageIntentUri != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.SEND");
                            String shareText = ShareLinks.companion.getDevotionInvite() + ShareLinks.companion.getLinkQuotes();
                            intent.putExtra("android.intent.extra.SUBJECT", "Share");
                            intent.putExtra("android.intent.extra.TEXT", shareText);
                            // The receiving app gets read and write access to the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // setType below clears the data set here, so the receiver gets the
                            // image through EXTRA_STREAM.
                            intent.setDataAndType(imageIntentUri, getContentResolver().getType(imageIntentUri));
                            intent.putExtra("android.intent.extra.STREAM", imageIntentUri);
                            intent.setType("image/*");

                            // Any failure to open the chooser clears the flag so the user can try
                            // again.
                            try {
                                startActivity(Intent.createChooser(intent, "Share"));
                            } catch (ActivityNotFoundException e) {
                                setSharing(false);
                                showToast("No App Available for sharing");
                            } catch (Exception e) {
                                showToast("No App Available for sharing");
                                setSharing(false);
                            }
                        } else {
                            setSharing(false);
                        }
                        // Releases the held target once the loaded bitmap has been handled.
                        setImageTarget(null);
                    }
                };
                // Picasso loads asynchronously, and the result arrives in the target's callbacks.
                Picasso.get().load(imageUrl).into(imageTarget);
            } else {
                // Cleared so the tap replayed after the permission grant goes through.
                this.sharing = false;
            }
        } else {
            Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.belnorex.bible.verses.biblegateway.R.layout.activity_share_quotes);
        this.setupRecyclerView();
        this.loadQuotes();
    }

    @Override
    public void onPause() {
        System.out.println("called pause");
        super.onPause();
    }

    /**
     * After a grant, the saved URL is fed back into onImageClicked. sharing was cleared when the
     * prompt was shown, so the replay passes the guard.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested.
        if (grantResults.length > 0 && requestCode == ScreenshotHandler.Companion.getRequestCode() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String image = this.shareUrl;
            if (image != null) {
                Intrinsics.checkNotNull(image);
                this.onImageClicked(image);
            }
        }
    }

    /**
     * The success path leaves sharing set while the chooser is open. Clearing it here, when the
     * user comes back, allows the next share.
     */
    @Override
    public void onResume() {
        System.out.println("called resume");
        super.onResume();
        this.sharing = false;
    }

    // Looks a view up by id once and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A view that is not found is stored as null, so it is looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
