/*
 * Stand-in for Play Core in-app updates (not served by any registry here): a plain stand-in with
 * only the members the app calls. No update is ever available.
 */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
}
