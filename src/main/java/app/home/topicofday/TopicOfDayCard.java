/*
 * Binds the topic-of-the-day card. The constructor looks up its views, wires see-all, and asks
 * TopicOfTheDayManager for today's topic. When the callback delivers it, the card fills the title
 * and details text, loads the image with Glide, and only then gives the image and details views
 * their click handlers, so this class sets no handler on them before the topic arrives. Every tap
 * is passed to the TopicalListener given to the constructor.
 */
package app.home.topicofday;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TodayTopic;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicalDayModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TopicOfDayCard {
    public TextView seeAllButton;
    public ImageView topicImage;
    public TextView topicOfDayLabel;
    public TextView topicTitle;
    public TextView topicDetails;
    public View rootView;
    public Context context;

    public TopicalListener listener;

    public TopicOfDayCard(View mainView, Context mContext, TopicalListener mListener) {

        rootView=mainView;
        context=mContext;
        listener=mListener;

        seeAllButton=mainView.findViewById(R.id.see_alltopic);
        topicImage=rootView.findViewById(R.id.home_topic_imageView);
        topicOfDayLabel=rootView.findViewById(R.id.topic_of_the_day);
        topicTitle=rootView.findViewById(R.id.top_ofday_topic);
        topicDetails=rootView.findViewById(R.id.top_ofday_details_home);

        this.seeAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
             // See-all is wired before the topic loads, so it works at once.
             listener.onSeeAllClicked();
            }
        });



        // The callback is a Kotlin Function1 and must return Unit.INSTANCE, as it does at the end.
        TopicOfTheDayManager.INSTANCE.loadTopicOfTheDay(new Function1<TopicalDayModel, Unit>(){
            @Override
            public Unit invoke(TopicalDayModel topicOfDay) {
                // Both click handlers read this one topic, so they act on the topic delivered in
                // this callback.
                final TodayTopic topic=topicOfDay.getTopic();


                topicTitle.setText(topic.getTp());
                // For a topic named Faith this reads: See What Bible has said about "Faith".
                String mainTitle="See What Bible has said about \"" + topic.getTp() +"\"";
               topicDetails.setText(mainTitle);

               String imageUrl=topicOfDay.getImage_url();
                Glide.with(getContext()).load(imageUrl).into(topicImage);

                topicImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // A null topic name means no selection is reported for this tap.
                    if(topic.getTp()==null){
                        return;
                    }
                    // The id is narrowed to int for the TopicalBible constructor, which also takes
                    // the name and the getPopular() value.
                    int id=(int)topic.getId();
                    listener.onTopicSelected(new TopicalBible(topic.getTp(), topic.getPopular(), id));
                    }
                });

                // This handler mirrors the image handler, so both views report an identical
                // TopicalBible.
                topicDetails.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(topic.getTp()==null){
                            return;
                        }
                        int id=(int)topic.getId();
                        listener.onTopicSelected(new TopicalBible(topic.getTp(), topic.getPopular(), id));
                    }
                });
                return Unit.INSTANCE;
            }
        });

    }

    public TopicalListener getListener() {
        return this.listener;
    }

    public Context getContext() {
        return this.context;
    }

    public TextView getTopicDetails() {
        return this.topicDetails;
    }
}
