package app.text.list;

public interface TextListListener
{
    /**
     * i is the tapped row's index.
     */
    void onItemClick(int i, TextListAdapter textListAdapter);
}
