// Stand-in for okhttputils' callback base: parses the response off the main thread, then reports on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the network thread for a successful (2xx) response. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** A failed connection, a non-2xx status or a parse error; on the main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** The parsed response; on the main thread. */
    public abstract void onResponse(T response, int id);
}
