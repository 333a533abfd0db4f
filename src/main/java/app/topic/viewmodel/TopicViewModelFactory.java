package app.topic.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class TopicViewModelFactory implements ViewModelProvider.Factory {
    public long firstId;
    public long secondId;

    public TopicViewModelFactory(long firstId, long secondId) {
        this.firstId = firstId;
        this.secondId = secondId;
    }

    /**
     * modelClass is not checked; every call returns a TopicVerseViewModel for the two stored ids.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new TopicVerseViewModel(firstId, secondId);
    }
}
