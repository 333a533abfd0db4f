/*
 * Three states for how recently the candle was lit, returned by LitStateManager.
 */
package app.candle.ui;

public enum  LitState {
    HALF_LIT(1), FULL_LIT(2), NOT_LIT(3);

    LitState(int value) {}
}
