// Stand-in for TapTap's anti-addiction SDK callback.
package com.tapsdk.antiaddiction;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(Throwable throwable);
}
