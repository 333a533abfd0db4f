/*
 * Takes a screenshot of a view off the main thread and reports the result through ImageCallback. A
 * ScreenshotCapture runnable does the drawing and saving on a new thread, then sends a message to
 * a Handler bound to this object. handleMessage moves delivery of the Uri, or of a cancellation,
 * onto the main looper. The state string keeps a second capture from starting while one is
 * running, and ensureStoragePermission is a separate step the caller runs to ask for write-storage
 * permission.
 */
package app.bible.data;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belnorex.bible.verses.biblegateway.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotHandler implements Handler.Callback {
    // Internal result codes of the permission check and the request code of the permission dialog.
    public static final int GRANTED_CODE = 192;
    public static final int DENIED_CODE = 193;
    /**
     * Passed to requestPermissions, so the activity's permission result for this request carries
     * this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 104;
    public static final Companion Companion = new Companion();

    /**
     * Holds "INITIATED", "RUNNING" or "FINISHED". Only "RUNNING" blocks captureScreenshot.
     */
    public String state;
    public final AppCompatActivity context;
    public final ImageCallback callback;

    public final ScreenshotCapture capture;


    /**
     * Exposes the same three codes as the static getters.
     */
    public static final class Companion {
        public Companion() {
        }

        public final int getGrantedCode() {
            return ScreenshotHandler.getGrantedCode();
        }

        public final int getDeniedCode() {
            return ScreenshotHandler.getDeniedCode();
        }

        public final int getRequestCode() {
            return ScreenshotHandler.getPermissionRequestCode();
        }
    }

    /**
     * new Handler(this) binds to the Looper of the thread running this constructor, so that thread
     * must have one, and capture results are handled on it.
     */
    public ScreenshotHandler(AppCompatActivity mContext, ImageCallback callback) {
        this.context = mContext;
        this.callback = callback;
        this.state = "INITIATED";
        Handler handler = new Handler(this);
        this.capture = new ScreenshotCapture(handler);
    }

    public static final int getGrantedCode() {
        return GRANTED_CODE;
    }

    public static final int getDeniedCode() {
        return DENIED_CODE;
    }

    public static final int getPermissionRequestCode() {
        return PERMISSION_REQUEST_CODE;
    }

    public final void requestStoragePermission(AppCompatActivity context) {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, getPermissionRequestCode());
    }

    /**
     * Below Android M permissions are granted at install, so API 22 always yields 192. Otherwise
     * the answer depends on the runtime grant.
     */
    public final int checkPermission(AppCompatActivity context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getGrantedCode();
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ? getGrantedCode() : getDeniedCode();
        }
    }

    /**
     * Returns true only when permission is already held. When it is not, it shows an explanation
     * dialog and returns false at once, so the caller must try again after the user has answered
     * the permission prompt.
     */
    public final boolean ensureStoragePermission() {
        if (checkPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != getGrantedCode()) {
            try {
                MaterialDialog dialog = new MaterialDialog(this.context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                dialog.message(null, "Please allow permission to save files on device's memory, to let you save the screenshot for sharing", null);
                // The system permission prompt appears only after the user taps OK. Dismissing the
                // dialog any other way requests nothing.
                dialog.positiveButton(R.string.ok, null, new Function1<MaterialDialog, Unit>() {
                    public final void onDialogAction(MaterialDialog dialog) {
                        dialog.dismiss();
                        startPermissionRequest(ScreenshotHandler.this, ScreenshotHandler.this.getContext());
                    }

                    @Override
                    public Unit invoke(MaterialDialog dialog) {
                        onDialogAction(dialog);
                        return Unit.INSTANCE;
                    }
                });

                dialog.title(null, "Permission required");
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                System.out.print(e.toString());
            }

            return false;
        } else {
            return true;
        }
    }

    public static final void startPermissionRequest(ScreenshotHandler handler, AppCompatActivity context) {
        handler.requestStoragePermission(context);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message ends the running state, so a new capture can start even if the message
        // content is not recognised.
        this.state = "FINISHED";
        Bundle data = msg.getData();

        if (data != null) {

            String message = data.getString("MSG");
            if ((message != null) && (Intrinsics.areEqual(message, "SCREENSHOT_CAPTURED"))) {
                Uri uri = data.getParcelable("DATA");
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public final void run() {
                        if (uri != null) {
                            ImageCallback imageCallback = ScreenshotHandler.this.getCallback();
                            if (imageCallback != null) {
                                imageCallback.onImageSelected(uri);
                            }
                        } else {
                            ImageCallback imageCallback = ScreenshotHandler.this.getCallback();
                            if (imageCallback != null) {
                                imageCallback.onCancelled();
                            }
                        }

                    }
                });
            }
        }

        // Returning true marks the message as handled by this callback.
        return true;
    }

    public final AppCompatActivity getContext() {
        return this.context;
    }

    public final ImageCallback getCallback() {
        return this.callback;
    }

    public final void captureScreenshot(View view, String imageName) {
        // A call made while a capture is running is dropped. A null view returns without changing
        // the state.
        if (!Intrinsics.areEqual(this.state, "RUNNING")) {

            if (view == null) {
                return;
            } else {
                // The state is set before the thread starts, so a second call made right away is
                // already blocked.
                this.state = "RUNNING";
                this.capture.setTargetView(view, imageName);
                (new Thread(this.capture)).start();
            }
        }
    }

}
