/*
 * Callback that receives the new lights-left total after earned lights are added.
 */
package app.candle.ui;

public interface LitCountListener {

    void onLitCountChanged(int newCount);

}
