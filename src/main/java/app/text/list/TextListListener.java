package app.text.list;

public interface TextListListener
{
    /**
     * position is the tapped row's index.
     */
    void onItemClick(int position, TextListAdapter adapter);
}
