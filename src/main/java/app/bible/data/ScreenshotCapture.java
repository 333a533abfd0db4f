package app.bible.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

/**
 * Runs on a worker thread. It renders the target view to a JPEG in shared storage and reports the
 * resulting Uri to the handler.
 */
public final class ScreenshotCapture implements Runnable {


        public View targetView;

        public String imageName;

        public final Handler handler;

        public final Bitmap captureView( View view) {
            // createBitmap throws if width or height is 0, for example when the view has not been
            // laid out yet.
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);

            // The background is drawn first so it sits under the view's content. Without one,
            // black fill gives transparent areas a defined colour, because JPEG has no alpha
            // channel.
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.BLACK);
            }

            view.draw(canvas);
            return returnedBitmap;
        }

        public final Uri saveBitmap( Bitmap bitmap) {
            // The millisecond prefix keeps names distinct between captures, e.g. 123 and "Verse" give
            // "123Verse.jpg".
            String imageName = System.currentTimeMillis() + this.imageName + ".jpg";
            Uri parent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return ImageSaver.companion.saveImage(bitmap, imageName, "image/jpeg", Environment.DIRECTORY_PICTURES, parent);
        }

        public final void setTargetView( View view,  String imageName) {
            this.targetView = view;
            this.imageName = imageName;
        }

        public ScreenshotCapture( Handler handler) {
            super();

            this.handler = handler;
        }

        public final Uri captureAndSave(View view) {
            // A view not laid out yet (width or height 0) cannot be drawn, and reports no Uri.
            return view == null || view.getWidth() == 0 || view.getHeight() == 0 ? null : saveBitmap(captureView(view));
        }

        @Override
        public void run() {
            // A null or unsized target gives a null Uri, which the handler reports as cancelled. An exception
            // from capturing or saving ends the thread without sending any message.
            Uri shareUri = captureAndSave(this.targetView);
            Bundle bundle = new Bundle();

            bundle.putString("MSG", "SCREENSHOT_CAPTURED");
            bundle.putParcelable("DATA", shareUri);
            Message message = this.handler.obtainMessage();

            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }
