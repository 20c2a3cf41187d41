// Stand-in for TapTap's anti-addiction state callback.
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int state, Map<String, Object> params);
}
