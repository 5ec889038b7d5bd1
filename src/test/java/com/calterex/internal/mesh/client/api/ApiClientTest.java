/*
 * Calls the REST model APIs directly against a GatewayStandIn gateway holding device 1, with
 * ApiClient's base path pointed at it. Each call takes two callbacks: the first reports the HTTP
 * status of the send and the second the final answer. Reply records either one and releases a
 * latch, so the test thread can wait for it. The tests cover a pending reply followed until its
 * status is Completed, a device that never answers, HTTP and connection failures reaching both
 * callbacks, and a null required argument throwing ApiException before anything is sent.
 */
package com.calterex.internal.mesh.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.GroupModelGroupidResponse;
import com.calterex.internal.mesh.client.api.model.GroupSetModelGroupidRequest;
import com.calterex.internal.mesh.client.api.model.LightSetRgbRequest;
import com.calterex.internal.mesh.client.api.model.LightState;
import com.calterex.internal.mesh.client.api.model.LightStateResponse;
import com.calterex.internal.mesh.client.api.model.SensorReadValueRequest;
import com.calterex.internal.mesh.client.api.model.SensorValueResponse;

import gateway.GatewayStandIn;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The REST clients against the gateway stand-in: replies followed to their end, and the ways a
 * call fails.
 */
public class ApiClientTest {

    /**
     * Only device 1 exists here; the request to "7" below gets no answer.
     */
    private final GatewayStandIn gateway = new GatewayStandIn(1);

    /** What one callback received. */
    static final class Reply<T> {
        /**
         * Counted down by the first set, so await returns after the first callback; later calls
         * overwrite the fields but leave the latch at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile, because these are written by whichever thread runs the callback and read by
         * the test after await.
         */
        volatile T response;
        volatile int rc;
        volatile int meshRequestId;
        volatile ErrorResponse error;

        /**
         * Its parameters are in the acknowledge callback's order, so ack::set can be passed as
         * that callback directly; the send callbacks pass null for the response.
         */
        void set(T response, int rc, int meshRequestId, ErrorResponse error) {
            this.response = response;
            this.rc = rc;
            this.meshRequestId = meshRequestId;
            this.error = error;
            done.countDown();
        }

        /**
         * Fails the test after 10 seconds with no callback; returns this so a field can be read in
         * the same expression.
         */
        Reply<T> await() throws InterruptedException {
            assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * The send-callback record shared by the tests that make one call.
     */
    private final Reply<Void> sent = new Reply<>();

    @Before
    public void setUp() {
        gateway.start();
        // Points ApiClient at the running gateway before any call is made.
        ApiClient.setBasePath(gateway.getBaseUrl());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void pendingReplyIsFollowedToCompleted() throws Exception {
        LightSetRgbRequest rgb = new LightSetRgbRequest();
        rgb.setLevel(128);
        rgb.setRed(255);
        rgb.setGreen(10);
        rgb.setBlue(0);
        rgb.setColorDuration(2);
        Reply<LightStateResponse> ack = new Reply<>();
        // The mesh request id is returned by the call itself, and the acknowledge callback must
        // carry the same id.
        int id = new LightModelApi().setRgb("tenant", "site", "mesh", "1", "app", 1, 1, true, rgb,
                (rc, requestId, error) -> sent.set(null, rc, requestId, error), ack::set);

        // 202: the gateway accepted the request before any final answer.
        assertEquals(202, sent.await().rc);
        assertNull(sent.error);
        assertEquals(id, ack.await().meshRequestId);
        assertEquals(200, ack.rc);
        // The level, red and green sent come back in the first state entry, and power reads off.
        assertEquals(LightStateResponse.StatusEnum.Completed, ack.response.getStatus());
        LightState state = ack.response.getState().get(0);
        assertEquals(1, (int) state.getDeviceId());
        assertEquals(128, (int) state.getLevel());
        assertEquals(255, (int) state.getRed());
        assertEquals(10, (int) state.getGreen());
        assertEquals(LightState.PowerEnum.off, state.getPower());
    }

    @Test
    public void requestToAbsentDeviceTimesOutWithNullAck() throws Exception {
        SensorReadValueRequest read = new SensorReadValueRequest();
        read.setType(SensorReadValueRequest.TypeEnum.internal_air_temperature);
        Reply<SensorValueResponse> ack = new Reply<>();
        // Device "7" is absent, yet the send is still accepted with 202.
        int id = new SensorModelApi().readValue("tenant", "site", "mesh", "7", "app", 1, 1, read,
                (rc, requestId, error) -> sent.set(null, rc, requestId, error), ack::set);

        assertEquals(202, sent.await().rc);
        assertEquals(id, ack.await().meshRequestId);
        // A timeout arrives as a null response with a null error, not as an ErrorResponse; only
        // the request id tells which call ended.
        assertNull(ack.response);
        assertNull(ack.error);
    }

    @Test
    public void httpFailureReachesBothCallbacks() throws Exception {
        GroupSetModelGroupidRequest set = new GroupSetModelGroupidRequest();
        set.setModel(0x14);
        set.setGroupIndex(9);
        set.setInstance(0);
        set.setGroupId(0x8001);
        Reply<GroupModelGroupidResponse> ack = new Reply<>();
        GroupModelApi groups = new GroupModelApi();
        groups.setModelGroupid("tenant", "site", "mesh", "1", "app", 1, 1, set,
                (rc, requestId, error) -> sent.set(null, rc, requestId, error), ack::set);

        // The gateway refuses this request with 400, and the status reaches both callbacks, each
        // with an ErrorResponse holding it.
        assertEquals(400, sent.await().rc);
        assertEquals(400, (int) sent.error.getStatusCode());
        assertNull(ack.await().response);
        assertEquals(400, ack.rc);
        assertEquals(400, (int) ack.error.getStatusCode());

        // No gateway at all: no HTTP status, and an ErrorResponse saying why.
        gateway.stop();
        Reply<Void> sentNowhere = new Reply<>();
        Reply<GroupModelGroupidResponse> ackNowhere = new Reply<>();
        set.setGroupIndex(0);
        groups.setModelGroupid("tenant", "site", "mesh", "1", "app", 1, 1, set,
                (rc, requestId, error) -> sentNowhere.set(null, rc, requestId, error), ackNowhere::set);

        // rc 0 means no HTTP status was received; the reason is in the error's message.
        assertEquals(0, sentNowhere.await().rc);
        assertNotNull(sentNowhere.error.getMessage());
        assertNull(ackNowhere.await().response);
        assertNotNull(ackNowhere.error);
        // Started again before tearDown stops it.
        gateway.start();
    }

    @Test
    public void missingArgumentThrowsNamingIt() {
        // A null applicationCode throws an ApiException naming it, and neither callback runs.
        try {
            new LightModelApi().getState("tenant", "site", "mesh", "1", null, 1, 1,
                    (rc, requestId, error) -> fail("sent"), (response, rc, requestId, error) -> fail("ack"));
            fail("no ApiException");
        } catch (ApiException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'applicationCode'"));
        }
        try {
            // A null request body is refused the same way and named 'body'.
            new LightModelApi().setRgb("tenant", "site", "mesh", "1", "app", 1, 1, true, null,
                    (rc, requestId, error) -> fail("sent"), (response, rc, requestId, error) -> fail("ack"));
            fail("no ApiException");
        } catch (ApiException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'body'"));
        }
    }
}
