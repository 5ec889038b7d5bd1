/*
 * Checks the group model calls over the CLOUD bearer against a GatewayStandIn gateway holding
 * device 5. Each static call returns a request id, and Replies checks the handler message code and
 * that id. The count query answers with 203, and both set and get answer with 204; writing 0x1234
 * to group index 1 and reading it back must return the same group id.
 */
package com.calterex.csrmesh2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupModelApiTest {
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
    public void groupCallsOverTheCloudSetAndReadAModelsGroupIds() throws Exception {
        Bundle count = replies.nextAfter(GroupModelApi.getNumberOfModelGroupIds(5, LightModelApi.MODEL_NUMBER), 203);
        assertEquals(5, count.getInt("DEVICEID"));
        assertEquals(LightModelApi.MODEL_NUMBER, count.getByte("MODELNO"));
        // More than one slot is required, since index 1 is written next.
        assertTrue(count.getByte("NUMGROUPIDS") > 1);

        Bundle set = replies.nextAfter(GroupModelApi.setModelGroupId(5, LightModelApi.MODEL_NUMBER, 1, 0, 0x1234), 204);
        assertEquals(1, set.getByte("GROUPINDEX"));
        assertEquals(0x1234, set.getInt("GROUPID"));
        Bundle get = replies.nextAfter(GroupModelApi.getModelGroupId(5, LightModelApi.MODEL_NUMBER, 1), 204);
        assertEquals(5, get.getInt("DEVICEID"));
        assertEquals(LightModelApi.MODEL_NUMBER, get.getByte("MODELNO"));
        assertEquals(0x1234, get.getInt("GROUPID"));
        // Fails if any further message arrived, such as a second reply to one request.
        replies.assertNoMore();
    }
}
