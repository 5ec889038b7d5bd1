/*
 * Sends light commands and state queries to one mesh device over whichever bearer MeshService
 * reports as active, returning the int from the underlying call. For the cloud bearer each method
 * checks the cloud session, fills a request object and calls one shared cloud client with tenant,
 * site and mesh ids taken from MeshService. Replies arrive later through anonymous callbacks that
 * post Android Messages to MeshService's handler: light-state replies as message 207, white-level
 * replies as 230, and null replies as 228 tagged with the message number that was expected. For
 * Bluetooth the same arguments go straight to BleLightModel, and any other bearer raises
 * IllegalStateException.
 */
package com.calterex.csrmesh2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.LightSetColorTempRequest;
import com.calterex.internal.mesh.client.api.model.LightSetLevelRequest;
import com.calterex.internal.mesh.client.api.model.LightSetPowerLevelRequest;
import com.calterex.internal.mesh.client.api.model.LightSetRgbRequest;
import com.calterex.internal.mesh.client.api.model.LightSetWhiteRequest;
import com.calterex.internal.mesh.client.api.model.LightState;
import com.calterex.internal.mesh.client.api.model.LightStateResponse;
import com.calterex.internal.mesh.client.api.model.LightStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.LightWhite;
import com.calterex.internal.mesh.client.api.model.LightWhiteResponse;
import com.calterex.internal.mesh.client.api.model.LightWhiteResponseCallback;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BleLightModel;

/**
 * Holds no instance state: every member is static, so callers use it as LightModelApi.setRgb(...)
 * and all cloud calls go through the one client below.
 */
public class LightModelApi {

    /**
     * Model number 0x0014, which is 20 in decimal. The field is public and static but not final,
     * so other code can read it without an instance of this class.
     */
    public static int MODEL_NUMBER = 0x0014;

    /**
     * One cloud client is created when the class loads and is shared by every cloud-bearer call
     * here. It is written with its fully qualified name because its simple name is the same as
     * this class's name.
     */
    private final static com.calterex.internal.mesh.client.api.LightModelApi cloudApi
            = new com.calterex.internal.mesh.client.api.LightModelApi();

    /**
     * Sets a device's colour from one packed ARGB int, unpacking it with android.graphics.Color on
     * both bearers. transitionTime becomes the cloud request's colour duration or is handed to
     * BleLightModel, and ack is forwarded on either path.
     */
    public static int setRgb(final int deviceId,
                             final int colorARGB,
                             final int transitionTime,
                             final boolean ack) {
        // The bearer is read on each call, so a bearer change in MeshService applies to the next
        // command without any state kept here.
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                // Each cloud branch in this class calls this before building or sending anything,
                // so whatever check MeshService performs happens ahead of the network call.
                MeshService.getInstance().checkCloudSession();
                LightSetRgbRequest setRgbRequest = new LightSetRgbRequest();
                // The alpha byte is sent as the level, not as transparency. For example,
                // 0x80FF4000 gives level 128, red 255, green 64 and blue 0.
                setRgbRequest.setLevel(Color.alpha(colorARGB));
                setRgbRequest.setRed(Color.red(colorARGB));
                setRgbRequest.setGreen(Color.green(colorARGB));
                setRgbRequest.setBlue(Color.blue(colorARGB));
                setRgbRequest.setColorDuration(transitionTime);
                try {
                    // Tenant, site and mesh ids come from MeshService at the moment of the call
                    // and are turned into strings. The device id is formatted in decimal, so 32769
                    // becomes "32769". The int the client returns goes back to the caller at once;
                    // the device's reply comes later through the second callback.
                    return cloudApi.setRgb(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            ack, setRgbRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    // Only a failed send (an ErrorResponse, or rc other than 200
                                    // and 202) is reported, as message 228 naming the message
                                    // that was expected.
                                    if ((errorResponse == null) && ((rc == 200) || (rc == 202)))
                                        return;
                                    // The failure bundle carries the mesh request id, so the
                                    // handler can match the failure to its request, together with
                                    // 207, the message the caller was waiting for.
                                    Bundle data = new Bundle();
                                    data.putInt("MESHREQUESTID", meshRequestId);
                                    data.putInt("EXPECTEDMESSAGE", 207);
                                    // Both this check and the rc check below can fire. Because rc
                                    // is written second, it overwrites the status code: status 500
                                    // with rc 404 leaves ERRORCODE 404, while status 500 with rc
                                    // 202 leaves 500.
                                    if ((errorResponse != null) && (null != errorResponse.getStatusCode()))
                                        data.putInt("ERRORCODE", errorResponse.getStatusCode());
                                    if ((rc != 200) && (rc != 202))
                                        data.putInt("ERRORCODE", rc);
                                    // obtainMessage returns a pooled Message already targeted at
                                    // MeshService's handler, so sendToTarget delivers it there on
                                    // that handler's thread.
                                    Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                    msg.setData(data);
                                    msg.sendToTarget();
                                }
                            }, new LightStateResponseCallback() {

                                // Receives the device's reply. A non-null result is unpacked into
                                // message 207; a null result is reported as message 228 expecting
                                // 207.
                                @Override
                                public void onAckReceived(LightStateResponse result, int rc,
                                                          int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        // Only the first state in the reply is read, so the reply
                                        // list must hold at least one entry, or get(0) throws
                                        // IndexOutOfBoundsException inside the callback.
                                        LightState lightState = result.getState().get(0);
                                        data.putInt("DEVICEID", lightState.getDeviceId());
                                        // Power is sent as the enum's ordinal, so the handler must
                                        // decode it against the same constant order. getPower()
                                        // must be non-null here.
                                        data.putInt("POWERSTATE", lightState.getPower().ordinal());
                                        data.putInt("LEVEL", lightState.getLevel());
                                        data.putInt("RED", lightState.getRed());
                                        data.putInt("GREEN", lightState.getGreen());
                                        data.putInt("BLUE", lightState.getBlue());
                                        data.putInt("COLORTEMP", lightState.getColorTemperature());
                                        data.putInt("SUPPORTS", lightState.getSupports());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 207);
                                        // This failure bundle copies the server status code when
                                        // one is present; the ack callbacks of the other methods
                                        // in this class post their 228 without an ERRORCODE.
                                        if ((errorResponse != null) && (null != errorResponse.getStatusCode()))
                                            data.putInt("ERRORCODE", errorResponse.getStatusCode());
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    // Only the ApiException's message is passed on. Because the method declares no
                    // throws clause, CloudApiException must be an unchecked exception for this
                    // line to compile.
                    throw new CloudApiException(e.getMessage());
                }
            // CLOUD does not fall through to this label: its try block either returns or throws.
            case BLUETOOTH:
                // BleLightModel receives the channels in red, green, blue, level order, with the
                // alpha byte as the level, together with the same transitionTime and ack.
                return BleLightModel.setRgb(deviceId, Color.red(colorARGB),
                        Color.green(colorARGB), Color.blue(colorARGB),
                        Color.alpha(colorARGB), transitionTime, ack);
            // Reached when getActiveBearer() returns any other constant, and nothing is sent. A
            // null bearer would instead throw NullPointerException at the switch.
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Asks a device for its current light state. Over the cloud, the state itself arrives as
     * message 207 through MeshService's handler, or as a 228 expecting 207 if the reply is null.
     */
    public static int getState(final int deviceId) {
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                try {
                    // No request body is built here. Only the tenant, site, mesh and device ids
                    // and the application code identify what to read.
                    return cloudApi.getState(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            new RequestSentCallback() {
                                // The send outcome is ignored. A failure of this request reaches
                                // the handler only if the ack callback is later invoked with a
                                // null result.
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                }
                            }, new LightStateResponseCallback() {

                                @Override
                                public void onAckReceived(LightStateResponse result, int rc,
                                                          int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    // The keys written here match those in the other 207
                                    // callbacks, so the handler sees one bundle layout whichever
                                    // method caused the reply.
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState lightState = result.getState().get(0);
                                        data.putInt("DEVICEID", lightState.getDeviceId());
                                        data.putInt("POWERSTATE", lightState.getPower().ordinal());
                                        data.putInt("LEVEL", lightState.getLevel());
                                        data.putInt("RED", lightState.getRed());
                                        data.putInt("GREEN", lightState.getGreen());
                                        data.putInt("BLUE", lightState.getBlue());
                                        data.putInt("COLORTEMP", lightState.getColorTemperature());
                                        data.putInt("SUPPORTS", lightState.getSupports());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        // A null reply is reported without an ERRORCODE, even when
                                        // errorResponse holds a status code. The handler gets only
                                        // the request id and the expected message 207.
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 207);
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    throw new CloudApiException(e.getMessage());
                }
            // Over Bluetooth the query goes straight to BleLightModel with just the device id.
            case BLUETOOTH:
                return BleLightModel.getState(deviceId);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Sets colour temperature with a transition time. This setter takes no ack flag and the cloud
     * call is made without one; the reply still comes back through a light-state callback as
     * message 207 or 228.
     */
    public static int setColorTemperature(int deviceId, int colorTemperature, int transitionTime) {
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                // colorTemperature and transitionTime are copied unchanged. No range check is made
                // here, so values go to the cloud client or BleLightModel exactly as given.
                LightSetColorTempRequest setColorTempRequest = new LightSetColorTempRequest();
                setColorTempRequest.setColorTemperature(colorTemperature);
                setColorTempRequest.setTempDuration(transitionTime);
                try {
                    return cloudApi.setColorTemp(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            setColorTempRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                }
                            }, new LightStateResponseCallback() {

                                @Override
                                public void onAckReceived(LightStateResponse result, int rc,
                                                          int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState lightState = result.getState().get(0);
                                        data.putInt("DEVICEID", lightState.getDeviceId());
                                        data.putInt("POWERSTATE", lightState.getPower().ordinal());
                                        data.putInt("LEVEL", lightState.getLevel());
                                        data.putInt("RED", lightState.getRed());
                                        data.putInt("GREEN", lightState.getGreen());
                                        data.putInt("BLUE", lightState.getBlue());
                                        data.putInt("COLORTEMP", lightState.getColorTemperature());
                                        data.putInt("SUPPORTS", lightState.getSupports());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 207);
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                return BleLightModel.setColorTemperature(deviceId, colorTemperature, transitionTime);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Sets the brightness level alone, with no transition time on either bearer. ack is forwarded
     * both to the cloud call and to BleLightModel.setLevel.
     */
    public static int setLevel(final int deviceId,
                               final int level,
                               final boolean ack) {
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                LightSetLevelRequest setLevelRequest = new LightSetLevelRequest();
                setLevelRequest.setLevel(level);
                try {
                    // The reply to a level change is a full light state, so it is posted as
                    // message 207 with colour and temperature fields as well, not just LEVEL.
                    return cloudApi.setLevel(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            ack, setLevelRequest,
                            new RequestSentCallback() {
                                // The send outcome is ignored, as in the other setters apart from
                                // setRgb, so only the ack callback reports back to the handler.
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                }
                            }, new LightStateResponseCallback() {

                                @Override
                                public void onAckReceived(LightStateResponse result, int rc,
                                                          int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState lightState = result.getState().get(0);
                                        data.putInt("DEVICEID", lightState.getDeviceId());
                                        data.putInt("POWERSTATE", lightState.getPower().ordinal());
                                        data.putInt("LEVEL", lightState.getLevel());
                                        data.putInt("RED", lightState.getRed());
                                        data.putInt("GREEN", lightState.getGreen());
                                        data.putInt("BLUE", lightState.getBlue());
                                        data.putInt("COLORTEMP", lightState.getColorTemperature());
                                        data.putInt("SUPPORTS", lightState.getSupports());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 207);
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    throw new CloudApiException(e.getMessage());
                }
            // The Bluetooth path gets the same three arguments in the same order.
            case BLUETOOTH:
                return BleLightModel.setLevel(deviceId, level, ack);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Sets power and level together. The transition, sustain and decay times are passed through
     * unchanged on both bearers.
     */
    public static int setPowerLevel(final int deviceId,
                                    final PowerState powerState,
                                    final int level,
                                    final int transitionTime,
                                    final int sustainTime,
                                    final int decayTime,
                                    final boolean ack) {
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                LightSetPowerLevelRequest setPowerLevelRequest = new LightSetPowerLevelRequest();
                // PowerState is mapped to the cloud enum by position: the PowerState constant at
                // ordinal n becomes PowerEnum.values()[n]. Both enums must therefore list their
                // constants in the same order. A PowerState ordinal past PowerEnum's length throws
                // ArrayIndexOutOfBoundsException, and a null powerState throws
                // NullPointerException here.
                setPowerLevelRequest.setPower(LightSetPowerLevelRequest.PowerEnum.values()[powerState.ordinal()]);
                setPowerLevelRequest.setLevel(level);
                // transitionTime is sent as levelDuration, while sustainTime and decayTime keep
                // their own fields.
                setPowerLevelRequest.setLevelDuration(transitionTime);
                setPowerLevelRequest.setSustain(sustainTime);
                setPowerLevelRequest.setDecay(decayTime);
                try {
                    return cloudApi.setPowerLevel(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            ack, setPowerLevelRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                }
                            }, new LightStateResponseCallback() {

                                @Override
                                public void onAckReceived(LightStateResponse result, int rc,
                                                          int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState lightState = result.getState().get(0);
                                        data.putInt("DEVICEID", lightState.getDeviceId());
                                        data.putInt("POWERSTATE", lightState.getPower().ordinal());
                                        data.putInt("LEVEL", lightState.getLevel());
                                        data.putInt("RED", lightState.getRed());
                                        data.putInt("GREEN", lightState.getGreen());
                                        data.putInt("BLUE", lightState.getBlue());
                                        data.putInt("COLORTEMP", lightState.getColorTemperature());
                                        data.putInt("SUPPORTS", lightState.getSupports());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 207);
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // BleLightModel receives the caller's PowerState itself, so the ordinal mapping
                // above applies only to the cloud path.
                return BleLightModel.setPowerLevel(deviceId, powerState, level, transitionTime,
                        sustainTime, decayTime, ack);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Sets a white level with a duration. The reply uses a different callback type from the other
     * setters and is posted as message 230 with DEVICEID and WHITELEVEL, or as a 228 expecting
     * 230.
     */
    public static int setWhite(int deviceId, int level, int duration, boolean ack) {
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                LightSetWhiteRequest setWhiteRequest = new LightSetWhiteRequest();
                setWhiteRequest.setLevel(level);
                setWhiteRequest.setDuration(duration);
                try {
                    // The two literal 1 arguments and the id strings are built exactly as in the
                    // light-state calls above; only the request type and the reply callback
                    // differ.
                    return cloudApi.setWhite(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            ack, setWhiteRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                }
                            }, new LightWhiteResponseCallback() {

                                // A white reply carries only a device id and a level, so this
                                // callback fills a smaller bundle than the 207 callbacks.
                                @Override
                                public void onAckReceived(final LightWhiteResponse result,
                                                          int rc, int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(230);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        // Only the first white entry is read, so the reply list
                                        // must not be empty.
                                        LightWhite lightWhite = result.getWhite().get(0);
                                        data.putInt("DEVICEID", lightWhite.getDeviceId());
                                        data.putInt("WHITELEVEL", lightWhite.getLevel());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        // Because this 228 names 230 as the expected message, the
                                        // handler can tell a missing white reply from a missing
                                        // light-state reply, though both arrive as message 228.
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 230);
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                return BleLightModel.setWhite(deviceId, level, duration, ack);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Queries a device's white level. Its reply handling matches setWhite, producing message 230
     * or a 228 that expects 230.
     */
    public static int getWhite(int deviceId) {
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                try {
                    // Like getState, no request body is sent; the ids and the application code
                    // alone select the device.
                    return cloudApi.getWhite(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), 1, 1,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int rc, int meshRequestId, com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                }
                            }, new LightWhiteResponseCallback() {

                                // Builds the same bundle keys as the setWhite callback, so the
                                // handler reads 230 the same way whether a white level was set or
                                // queried.
                                @Override
                                public void onAckReceived(final LightWhiteResponse result,
                                                          int rc, int meshRequestId,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse errorResponse) {
                                    if (null != result) {
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(230);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightWhite lightWhite = result.getWhite().get(0);
                                        data.putInt("DEVICEID", lightWhite.getDeviceId());
                                        data.putInt("WHITELEVEL", lightWhite.getLevel());
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    } else {
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        data.putInt("EXPECTEDMESSAGE", 230);
                                        Message msg = MeshService.getInstance().getHandler().obtainMessage(228);
                                        msg.setData(data);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                return BleLightModel.getWhite(deviceId);
            default:
                // As in every method here, an unrecognised bearer stops the call before anything
                // is sent.
                throw new IllegalStateException("No bearer selected.");
        }
    }

}
