/*
 * Holds one MutableLiveData of LoaderModel in a ViewModel, so the loader state survives
 * configuration changes and observers get the latest value; getLoaderData returns the same
 * instance each time.
 */
package app.votd.holder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnorex.bible.verses.biblegateway.verseoftheday.adapter.itemholders.LoaderModel;

public final class LoaderViewModel extends ViewModel {

        public MutableLiveData<LoaderModel> loaderData;

        public LoaderViewModel() {
            this.loaderData = new MutableLiveData<>();
        }

        public final MutableLiveData<LoaderModel> getLoaderData() {
            return loaderData;
        }
    }
