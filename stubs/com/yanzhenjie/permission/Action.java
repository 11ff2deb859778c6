// Stand-in for AndPermission (com.yanzhenjie.permission) Action: called with the permissions granted or denied.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
