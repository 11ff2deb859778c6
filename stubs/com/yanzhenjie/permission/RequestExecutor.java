// Stand-in for AndPermission (com.yanzhenjie.permission) RequestExecutor: lets a Rationale go on with the request or cancel it.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
