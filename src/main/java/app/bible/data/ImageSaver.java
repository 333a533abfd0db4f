package app.bible.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.belnorex.bible.verses.biblegateway.HolyBible;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.io.CloseableKt;

public final class ImageSaver {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /**
         * The bytes are always JPEG at quality 100. mimeType only labels the MediaStore row.
         */
        public final Uri saveImage( final Bitmap bitmap,  final String filename,  final String mimeType,  final String directory,  final Uri mediaContentUri) {
            try {
                OutputStream stream = null;
                Uri uri = null;

                Uri result;
                // API 29+ inserts a MediaStore row and writes through the resolver. If insert
                // returns null, nothing is written and null is returned.
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", filename);
                    contentValues.put("mime_type", mimeType);

                    ContentResolver resolver = HolyBible.Companion.getAppContext().getContentResolver();
                    uri = HolyBible.Companion.getAppContext().getContentResolver().insert(mediaContentUri, contentValues);
                    result = uri;
                    stream = result != null ? resolver.openOutputStream(result) : null;
                } else {
                    File image;

                    // Below API 29 the file goes straight into the public directory, which needs
                    // WRITE_EXTERNAL_STORAGE. It is exposed through a FileProvider with authority
                    // "<package>.provider"; getUriForFile throws if no such provider is
                    // configured.
                    String publicDir = Environment.getExternalStoragePublicDirectory(directory).toString();
                    String imagesDir = publicDir;

                    image = new File(imagesDir, filename);
                    stream = new FileOutputStream(image);


                    uri = FileProvider.getUriForFile(HolyBible.Companion.getAppContext(), HolyBible.Companion.getAppContext().getApplicationContext().getPackageName() + ".provider", image);
                }

                if (stream != null) {
                    Throwable cause = null;

                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    } catch (Throwable e) {
                        cause = e;
                        throw e;
                    } finally {
                        // Closes the stream. If compress threw, a failure during close is added to
                        // that exception as suppressed.
                        CloseableKt.closeFinally(stream, cause);
                    }
                }

                result = uri;

                return result;
            } catch (Throwable thrown) {
                // Any failure, including checked IOExceptions, reaches the caller unchecked.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
