/*
 * Drives LightModelApi through MeshService over the CLOUD bearer against a GatewayStandIn gateway
 * with device 5, reading each answer as a handler message through Replies. The first test sets
 * colour, power, temperature, level and white, and checks that the 207 and 230 messages carry what
 * was sent and that getState returns the combined state. The second test stops the gateway to get
 * a 228 failure, and the third checks the bearer and REST URL preconditions.
 */
package com.calterex.csrmesh2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightModelApiTest {
    private final GatewayStandIn gateway = new GatewayStandIn(5);
    private Replies replies;

    @Before
    public void setUp() {
        gateway.start();
        replies = Replies.overCloud(gateway.getBaseUrl());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void lightCallsOverTheCloudAnswerWithTheStateSent() throws Exception {
        // Level 0x80 in the alpha byte; a good send posts no 228 before the state
        int id = LightModelApi.setRgb(5, 0x80FF4020, 3, true);
        // next rather than nextAfter, because the request id is checked on the following line.
        Bundle state = replies.next(207);
        assertEquals(id, state.getInt("MESHREQUESTID"));
        assertEquals(5, state.getInt("DEVICEID"));
        // 0x80FF4020 splits into level 0x80, red 0xFF, green 0x40 and blue 0x20.
        assertEquals(0x80, state.getInt("LEVEL"));
        assertEquals(0xFF, state.getInt("RED"));
        assertEquals(0x40, state.getInt("GREEN"));
        assertEquals(0x20, state.getInt("BLUE"));

        // Power state and level sent together come back in one 207 state message.
        LightModelApi.setPowerLevel(5, PowerState.STANDBY, 60, 1, 2, 3, true);
        state = replies.next(207);
        assertEquals(PowerState.STANDBY.ordinal(), state.getInt("POWERSTATE"));
        assertEquals(60, state.getInt("LEVEL"));
        assertEquals(4000, replies.nextAfter(LightModelApi.setColorTemperature(5, 4000, 0), 207).getInt("COLORTEMP"));
        assertEquals(70, replies.nextAfter(LightModelApi.setLevel(5, 70, true), 207).getInt("LEVEL"));

        // The state keeps the latest value of each field: level 70 from setLevel, red 0xFF from
        // setRgb and 4000 from setColorTemperature, so later sets do not reset earlier ones.
        state = replies.nextAfter(LightModelApi.getState(5), 207);
        assertEquals(70, state.getInt("LEVEL"));
        assertEquals(0xFF, state.getInt("RED"));
        assertEquals(4000, state.getInt("COLORTEMP"));

        // White level is answered with its own code, 230, not 207.
        assertEquals(77, replies.nextAfter(LightModelApi.setWhite(5, 77, 0, true), 230).getInt("WHITELEVEL"));
        Bundle white = replies.nextAfter(LightModelApi.getWhite(5), 230);
        assertEquals(5, white.getInt("DEVICEID"));
        assertEquals(77, white.getInt("WHITELEVEL"));
        replies.assertNoMore();
    }

    @Test
    public void aFailedSendIsReportedAs228() throws Exception {
        gateway.stop();
        // The gateway is stopped before the call, so the send fails, and the handler gets 228
        // naming the request and the code it would have answered, 207.
        int id = LightModelApi.setRgb(5, 0x80FF4020, 3, true);
        Bundle failure = replies.next(228);
        assertEquals(id, failure.getInt("MESHREQUESTID"));
        assertEquals(207, failure.getInt("EXPECTEDMESSAGE"));
        // Only the presence of ERRORCODE is checked, not its value.
        assertTrue(failure.containsKey("ERRORCODE"));
    }

    @Test
    public void aCallNeedsABearerAndACloudNeedsARestUrl() {
        // A null bearer makes the call throw at once.
        MeshService.getInstance().setActiveBearer(null);
        assertThrows(NullPointerException.class, () -> LightModelApi.getState(5));
        MeshService.getInstance().setActiveBearer(MeshService.Bearer.CLOUD);
        // On CLOUD a null REST URL throws CloudApiException instead.
        MeshService.getInstance().setRestUrl(null);
        assertThrows(CloudApiException.class, () -> LightModelApi.getState(5));
        // Neither refused call posted anything to the handler.
        replies.assertNoMore();
    }
}
