package app.versions;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;

/**
 * Row for one version: its code and name, a download button, and a delete button with a
 * "downloaded" mark once the version is stored on the device.
 */
public final class VersionViewHolder extends RecyclerView.ViewHolder {
        public View mainView;
        public TextView codeText;
        public TextView nameText;
        public View downloadButton;
        public View deleteButton;
        public TextView downloadedText;
        public ProgressBar downloadProgress;

        public VersionViewHolder(View mainView) {
            super(mainView);
            this.mainView = mainView;
            this.codeText = (TextView) mainView.findViewById(R.id.versionCodeText);
            this.nameText = (TextView) mainView.findViewById(R.id.versionNameText);
            this.downloadButton = mainView.findViewById(R.id.versionDownloadButton);
            this.deleteButton = mainView.findViewById(R.id.versionDeleteButton);
            this.downloadedText = (TextView) mainView.findViewById(R.id.versionDownloadedText);
            this.downloadProgress = (ProgressBar) mainView.findViewById(R.id.versionDownloadProgress);
        }

        public final View getMainView() {
            return this.mainView;
        }

        public final View getDownloadButton() {
            return this.downloadButton;
        }

        public final View getDeleteButton() {
            return this.deleteButton;
        }

        /**
         * A downloaded version shows its mark and the delete button; a version being downloaded
         * shows the progress; any other shows the download button.
         */
        public final void bind(BibleVersionV2 version, boolean downloaded, boolean downloading) {
            this.codeText.setText(version.getCode());
            this.nameText.setText(version.getName());
            this.downloadedText.setVisibility(downloaded ? View.VISIBLE : View.GONE);
            this.deleteButton.setVisibility(downloaded ? View.VISIBLE : View.GONE);
            this.downloadProgress.setVisibility(downloading && !downloaded ? View.VISIBLE : View.GONE);
            this.downloadButton.setVisibility(downloaded || downloading ? View.GONE : View.VISIBLE);
        }
    }
