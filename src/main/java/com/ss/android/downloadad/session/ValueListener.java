/*
 * Callback interface that receives a new int value through one method.
 */
package com.ss.android.downloadad.session;

public interface ValueListener
{
   void onValueChanged(int paramInt);
}
