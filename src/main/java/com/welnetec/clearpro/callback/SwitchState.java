/*
 * Mutable holder for one public enabled flag, also readable through isEnabled.
 */
package com.welnetec.clearpro.callback;

public class SwitchState {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
