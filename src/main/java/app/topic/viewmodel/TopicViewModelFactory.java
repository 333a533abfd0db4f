/*
 * Lets a ViewModelProvider build a TopicVerseViewModel with a fixed topic and version passed in.
 */
package app.topic.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class TopicViewModelFactory implements ViewModelProvider.Factory {
    public long topicId;
    public long versionId;

    public TopicViewModelFactory(long topicId, long versionId) {
        this.topicId = topicId;
        this.versionId = versionId;
    }

    /**
     * modelClass is ignored; the unchecked cast holds only when TopicVerseViewModel is requested.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new TopicVerseViewModel(topicId, versionId);
    }
}
