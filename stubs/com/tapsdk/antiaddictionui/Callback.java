// Stand-in for TapTap's anti-addiction UI callback.
package com.tapsdk.antiaddictionui;

public interface Callback<T> extends com.tapsdk.antiaddiction.Callback<T> {
}
