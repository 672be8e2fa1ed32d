// Stand-in for Baidu Location SDK's LocationClient: start() delivers one fix on the main thread
// once the asking screen has been laid out, read from the system property
// tms.location = "latitude,longitude,city"; unset or unreadable, a failed fix (4.9E-324
// coordinates, no city) as the SDK gives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** The stand-in fix does not depend on the options. */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Called on the main thread, as the app does. The fix comes as a real one does, after the
     * asking screen has been laid out: the next frame lays it out (its traversal holds back plain
     * messages until then), and the fix is posted from that frame.
     */
    public void start() {
        started = true;
        Handler main = new Handler(Looper.getMainLooper());
        Choreographer.getInstance().postFrameCallback(frame -> main.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }));
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation readLocation() {
        String setting = System.getProperty("tms.location");
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            if (parts.length == 3) {
                try {
                    return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), parts[2].trim());
                } catch (NumberFormatException e) {
                    // falls through to a failed fix
                }
            }
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
    }
}
