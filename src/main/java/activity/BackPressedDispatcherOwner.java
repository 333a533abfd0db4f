package activity;

import androidx.activity.OnBackPressedDispatcher;

import d.q.m;

/**
 * Owner of the OnBackPressedDispatcher that back presses are routed through.
 */
public interface BackPressedDispatcherOwner extends m {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
