/*
 * Shows verse notes in a RecyclerView and passes taps to a VerseActionListener. Rows reuse the
 * highlighted-verse layout and are filled by NoteViewHolder. Row taps call onNoteOpen and
 * delete-icon taps call onNoteDelete, each with the note at the bound position. updateNotes
 * replaces the list and redraws everything.
 */
package app.verses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import java.util.ArrayList;

public final class NoteAdapter extends RecyclerView.Adapter<NoteViewHolder> {

    public ArrayList<VerseNoteV2> notes = new ArrayList<>();
    public Context ctx;
    public VerseActionListener listener;

    public NoteAdapter(Context ctx, ArrayList<VerseNoteV2> list, VerseActionListener listener) {
        super();
        this.ctx = ctx;
        // Kept by reference, so edits the caller makes to this list show up after the next notify
        // call.
        notes = list;
        this.listener = listener;
    }

    public final void onDeleteClick(int position) {
        listener.onNoteDelete(notes.get(position));
    }

    public final void onItemClick(int position) {
        listener.onNoteOpen(notes.get(position));
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        holder.bind(notes.get(position));
        // Position is fixed at bind time and used as an index into notes when tapped.
        holder.getDeleteIcon().setOnClickListener(view -> onDeleteClick(position));
        holder.getMainView().setOnClickListener(view -> onItemClick(position));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NoteViewHolder also looks up the note container and note text views in this inflated
        // layout.
        View v = LayoutInflater.from(ctx).inflate(R.layout.recycleritem_highlighted_verse, parent, false);
        return new NoteViewHolder(v);
    }

    public final void updateNotes(ArrayList<VerseNoteV2> newNotes) {
        notes = newNotes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
