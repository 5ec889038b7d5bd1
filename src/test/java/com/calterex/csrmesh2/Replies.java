package com.calterex.csrmesh2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The handler a caller hands to MeshService: keeps every message it gets, in order.
 */
public class Replies extends Handler {
    private final List<Message> messages = new ArrayList<>();

    public Replies() {
        super(Looper.getMainLooper());
    }

    /** Hands MeshService a new Replies, the REST URL and the CLOUD bearer, as a caller does. */
    public static Replies overCloud(String restUrl) {
        Replies replies = new Replies();
        MeshService mesh = MeshService.getInstance();
        mesh.setHandler(replies);
        mesh.setRestUrl(restUrl);
        mesh.setTenantId("tenant1");
        mesh.setSiteId("site1");
        mesh.setApplicationCode("app1");
        mesh.setNetworkPassPhrase("simple house");
        mesh.setActiveBearer(MeshService.Bearer.CLOUD);
        return replies;
    }

    @Override
    public void handleMessage(Message msg) {
        messages.add(Message.obtain(msg));
    }

    /** Waits up to 5 seconds for the next message, checks its code and returns its data. */
    public Bundle next(int what) throws InterruptedException {
        for (int i = 0; (i < 250) && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (messages.isEmpty())
                Thread.sleep(20);
        }
        assertFalse("no message " + what, messages.isEmpty());
        Message msg = messages.remove(0);
        assertEquals(what, msg.what);
        return msg.getData();
    }

    /** next(what), checked to answer the request id given. */
    public Bundle nextAfter(int requestId, int what) throws InterruptedException {
        Bundle data = next(what);
        assertEquals(requestId, data.getInt("MESHREQUESTID"));
        return data;
    }

    /** Checks that nothing else has been posted. */
    public void assertNoMore() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("unexpected message " + (messages.isEmpty() ? "" : messages.get(0).what), messages.isEmpty());
    }
}
