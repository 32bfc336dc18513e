// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served here:
// makes the header of every layout that declares none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
