/*
 * Declares no members itself, so concrete subclasses must implement every DialogBuilder method.
 */
package com.ss.android.socialbase.appdownloader.notification;

public abstract class AbstractDialogBuilder implements DialogBuilder {
}
