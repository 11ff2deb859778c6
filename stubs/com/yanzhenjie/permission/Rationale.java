// Stand-in for AndPermission (com.yanzhenjie.permission) Rationale: explains to the user why permissions are asked for again, then
// goes on (executor.execute()) or gives up (executor.cancel()).
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
