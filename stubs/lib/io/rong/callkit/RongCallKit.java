// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallKit (the RongCloud SDK is not served
// here): a started call is recorded in startedCalls and logged; no call screen is shown. The app's
// call kit reported a call's end as com.solritec.call.CallConnectEvent on the app's EventBus
// (InputCallNumActivity waits for it); no device answers here, so each call rings for RING_TIME_MS
// and then ends unanswered.
package io.rong.callkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solritec.baselib.event.EventBus;
import com.solritec.call.CallConnectEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongCallKit {

    private static final String TAG = "RongCallKit";
    public static final long RING_TIME_MS = 60_000;

    public enum CallMediaType {
        CALL_MEDIA_TYPE_VIDEO
    }

    /**
     * One call started through startSingleCall.
     */
    public static final class StartedCall {
        public final String targetId;
        public final CallMediaType mediaType;
        public final String extra;

        StartedCall(String targetId, CallMediaType mediaType, String extra) {
            this.targetId = targetId;
            this.mediaType = mediaType;
            this.extra = extra;
        }

        @Override
        public String toString() {
            return mediaType + " call to " + targetId + " (extra " + extra + ")";
        }
    }

    /**
     * Every call started since the process began, oldest first.
     */
    public static final List<StartedCall> startedCalls =
            Collections.synchronizedList(new ArrayList<StartedCall>());

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType, String extra) {
        StartedCall call = new StartedCall(targetId, mediaType, extra);
        startedCalls.add(call);
        Log.i(TAG, "startSingleCall " + call);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> EventBus.getDefault().post(new CallConnectEvent(false, 0)), RING_TIME_MS);
    }
}
