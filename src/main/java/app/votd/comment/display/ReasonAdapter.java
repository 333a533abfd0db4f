/*
 * Shows the report reasons as a single-choice RecyclerView list. Tapping a row or its radio button
 * moves the selection: selectedPosition is updated and the old and new rows are redrawn, so only
 * the new one is checked on bind. The listener then receives the chosen reason's title. The reason
 * list is built once in the constructor from ReportReasonsSource.
 */
package app.votd.comment.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.adapter.ReportModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {

    public Context context;
    public ReasonListener listener;

    /**
     * -1 means no reason is selected yet, so no radio button is checked on first bind.
     */
    public int selectedPosition;

    public final List<ReportModel> reasons;

    public ReasonAdapter(@NotNull Context context, @NotNull ReasonListener listener) {
        this.context = context;
        this.listener = listener;
        selectedPosition = -1;
        reasons = new ReportReasonsSource().buildReasons();
    }

    public final ReasonListener getListener() {
        return listener;
    }

    public interface ReasonListener {
        void onReasonSelected(String reason);
    }

    public final class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public RadioButton radioButton;

        public ReasonViewHolder(@NotNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.reasonTitleTextView);
            descriptionView = itemView.findViewById(R.id.reasonDescriptionTextView);
            radioButton = itemView.findViewById(R.id.reasonRadioButton);

            radioButton.setOnClickListener(view -> {
                // The old position is captured before it is overwritten so that both the old and
                // the new row get refreshed.
                int previousPosition = selectedPosition;
                selectedPosition = getAdapterPosition();
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
                listener.onReasonSelected(reasons.get(getAdapterPosition()).getTitle());
            });

            itemView.setOnClickListener(view -> {
                int previousPosition = selectedPosition;
                selectedPosition = getPosition();
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
                listener.onReasonSelected(reasons.get(getAdapterPosition()).getTitle());
            });
        }

        public final RadioButton getRadioButton() {
            return radioButton;
        }

        public final TextView getDescriptionView() {
            return descriptionView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ReasonViewHolder holder, int position) {
        // Both text views are set to the reason's title.
        holder.getDescriptionView().setText(reasons.get(position).getTitle());
        holder.getTitleView().setText(reasons.get(position).getTitle());
        // The checked state is recomputed on every bind, so a recycled holder never keeps a check
        // from the row it showed before.
        holder.getRadioButton().setChecked(position == selectedPosition);
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_item, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

}
