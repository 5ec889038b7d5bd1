package com.calterex.csrmesh2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.GroupGetModelGroupidRequest;
import com.calterex.internal.mesh.client.api.model.GroupGetNumberOfModelGroupidsRequest;
import com.calterex.internal.mesh.client.api.model.GroupModelGroupidResponse;
import com.calterex.internal.mesh.client.api.model.GroupModelGroupidResponseCallback;
import com.calterex.internal.mesh.client.api.model.GroupNumberOfModelGroupidsResponse;
import com.calterex.internal.mesh.client.api.model.GroupNumberOfModelGroupidsResponseCallback;
import com.calterex.internal.mesh.client.api.model.GroupSetModelGroupidRequest;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.LeGroupModelCommands;

/**
 * An API to expose methods for managing how the mesh uses the model groupids (Group model).
 */
public class GroupModelApi {

    /**
     * The model number to allow the Group model to be identified by the methods in this class.
     */
    static public int MODEL_NUMBER = 0x0002;

    /**
     * A single cloud client, created when the class loads, is shared by every method in this
     * class.
     */
    private final static com.calterex.internal.mesh.client.api.GroupModelApi cloudGroupModelApi = new com.calterex.internal.mesh.client.api.GroupModelApi();


    /**
     * This command is used to obtain the number of Group IDs associated with a given 16-bit mesh model.
     *
     * @param deviceId the virtual BLE address or unique ID of the mesh node to interrogate.
     * @param modelNo  the mesh model to interrogate.
     * @return an int the requestId so that the outcome can be determined in the handler using the MESHREQUESTID extra, or 0 if the cloud request failed.
     */
    public static int getNumberOfModelGroupIds(int deviceId, int modelNo) {
        int result;
        // The call goes out over whichever bearer is active at this moment. A null bearer makes
        // the switch throw NullPointerException before the default case is reached.
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                GroupGetNumberOfModelGroupidsRequest req = new GroupGetNumberOfModelGroupidsRequest();
                // Only the model goes in the request body; the node is addressed by deviceId,
                // passed as a separate string argument.
                req.setModel(modelNo);

                try {
                    // The returned id is the one the handler later sees as MESHREQUESTID, so
                    // callers match replies to calls by it.
                    result = cloudGroupModelApi.getNumberOfModelGroupids(String.valueOf(MeshService
                            .getInstance().getTenantId()), String.valueOf(MeshService.getInstance()
                            .getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId), MeshService.getInstance()
                            .getApplicationCode(), 1, 1, req,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int status, int meshRequestId, ErrorResponse error) {

                                }
                            }, new GroupNumberOfModelGroupidsResponseCallback() {
                        // Null means no reply arrived for meshRequestId.
                        @Override
                        public void onAckReceived(GroupNumberOfModelGroupidsResponse response, int status, int meshRequestId, ErrorResponse error) {
                            if (response != null) {
                                Message msg = MeshService.getInstance().getHandler()
                                        .obtainMessage(203);
                                Bundle bundle = new Bundle();
                                // Only the first entry of the response list is reported to the
                                // handler.
                                bundle.putInt("DEVICEID", response.getNumberOfModelGroupids().get(0).getDeviceId());
                                bundle.putInt("MESHREQUESTID", meshRequestId);
                                // The model is cut to its low byte, so 0x0102 is stored as 0x02.
                                // Values above 127 read back negative, e.g. 200 becomes -56.
                                bundle.putByte("MODELNO", (byte) (response.getNumberOfModelGroupids().get(0).getModel() & 0xff));
                                bundle.putByte("NUMGROUPIDS", (byte) (response.getNumberOfModelGroupids().get(0).getNumGroups() & 0xff));
                                msg.setData(bundle);
                                msg.sendToTarget();
                            } else {
                                // No reply: report a timeout for the expected message
                                Bundle bundle = new Bundle();
                                bundle.putInt("MESHREQUESTID", meshRequestId);
                                bundle.putInt("EXPECTEDMESSAGE", 203);
                                Message msg = MeshService.getInstance().getHandler()
                                        .obtainMessage(228);
                                msg.setData(bundle);
                                msg.sendToTarget();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any exception ends here, not only ApiException, and the method returns 0,
                    // which the return contract reserves for a failed cloud request.
                    Log.e("W/GroupModelApi", "REST API failure!");
                    return 0;
                }
                break;
            case BLUETOOTH:
                // Over Bluetooth the command and its requestId come from LeGroupModelCommands.
                result = LeGroupModelCommands.getNumberOfModelGroupIds(deviceId, modelNo);
                break;
            default:
                throw new IllegalStateException("No bearer selected.");
        }
        return result;
    }

    /**
     * This command sets a Group ID with the specified index against an instance of a 16 bit mesh model.
     *
     * @param deviceId   the virtual BLE address or unique ID of the mesh node to interrogate.
     * @param modelNo    the mesh model to interrogate.
     * @param groupIndex the index of the model group.
     * @param instance   the instance of the model on the target node.
     * @param groupId    the group to set.
     * @return an int the requestId so that the outcome can be determined in the handler using the MESHREQUESTID extra.
     */
    public static int setModelGroupId(int deviceId, int modelNo, int groupIndex, int instance, int groupId) {
        int result;
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                // The body carries model, index, instance and group; deviceId is passed separately
                // as a string.
                GroupSetModelGroupidRequest req = new GroupSetModelGroupidRequest();
                req.setModel(modelNo);
                req.setGroupIndex(groupIndex);
                req.setInstance(instance);
                req.setGroupId(groupId);
                try {
                    result = cloudGroupModelApi.setModelGroupid(String.valueOf(MeshService
                            .getInstance().getTenantId()), String.valueOf(MeshService.getInstance()
                            .getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId), MeshService.getInstance()
                            .getApplicationCode(), 1, 1, req,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int status, int meshRequestId, ErrorResponse error) {

                                }
                            }, new GroupModelGroupidResponseCallback() {
                        // A reply is posted as 204 with the same keys that getModelGroupId uses,
                        // so MESHREQUESTID is what tells the two apart.
                        @Override
                        public void onAckReceived(GroupModelGroupidResponse response, int status, int meshRequestId, ErrorResponse error) {

                            if (response != null) {
                                Message msg = MeshService.getInstance().getHandler()
                                        .obtainMessage(204);
                                Bundle bundle = new Bundle();
                                bundle.putInt("DEVICEID", response.getModelGroupid().get(0).getDeviceId());
                                bundle.putInt("MESHREQUESTID", meshRequestId);
                                bundle.putByte("MODELNO", (byte) (response.getModelGroupid().get(0).getModel() & 0xff));
                                // GROUPINDEX is narrowed to one byte like MODELNO, while GROUPID
                                // keeps the full int.
                                bundle.putByte("GROUPINDEX", (byte) (response.getModelGroupid().get(0).getGroupIndex() & 0xff));
                                bundle.putInt("GROUPID", response.getModelGroupid().get(0).getGroupId());
                                msg.setData(bundle);
                                msg.sendToTarget();
                            } else {
                                // No reply: report a timeout for the expected message
                                Bundle bundle = new Bundle();
                                bundle.putInt("MESHREQUESTID", meshRequestId);
                                bundle.putInt("EXPECTEDMESSAGE", 204);
                                Message msg = MeshService.getInstance().getHandler()
                                        .obtainMessage(228);
                                msg.setData(bundle);
                                msg.sendToTarget();
                            }
                        }
                    });

                } catch (ApiException e) {
                    // Unlike getNumberOfModelGroupIds, a cloud failure here surfaces as
                    // CloudApiException instead of a 0 return. Other exceptions pass through
                    // unchanged.
                    throw new CloudApiException(e.getMessage());
                }
                break;
            case BLUETOOTH:
                result = LeGroupModelCommands.setModelGroupId(deviceId, modelNo, groupIndex, instance, groupId);
                break;
            default:
                throw new IllegalStateException("No bearer selected.");
        }
        return result;
    }


    /**
     * This command requests the Group ID stored at the given group index for a mesh model.
     *
     * @param deviceId   the virtual BLE address or unique ID of the mesh node to interrogate.
     * @param modelNo    the mesh model to interrogate.
     * @param groupIndex the group index to query.
     * @return an int the requestId so that the outcome can be determined in the handler using the MESHREQUESTID extra.
     */
    public static int getModelGroupId(int deviceId, int modelNo, int groupIndex) {
        int result;
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().checkCloudSession();
                GroupGetModelGroupidRequest req = new GroupGetModelGroupidRequest();
                req.setModel(modelNo);
                // The index selects which stored Group ID of this model the node should report.
                req.setGroupIndex(groupIndex);
                try {
                    result = cloudGroupModelApi.getModelGroupid(String.valueOf(MeshService
                            .getInstance().getTenantId()), String.valueOf(MeshService.getInstance()
                            .getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId), MeshService.getInstance()
                            .getApplicationCode(), 1, 1, req,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int status, int meshRequestId, ErrorResponse error) {
                                }
                            }, new GroupModelGroupidResponseCallback() {
                        // The reply is handled exactly as in setModelGroupId, posted as 204, with
                        // a null response reported under 228.
                        @Override
                        public void onAckReceived(GroupModelGroupidResponse response, int status, int meshRequestId, ErrorResponse error) {

                            if (response != null) {
                                Message msg = MeshService.getInstance().getHandler()
                                        .obtainMessage(204);
                                Bundle bundle = new Bundle();
                                bundle.putInt("DEVICEID", response.getModelGroupid().get(0).getDeviceId());
                                bundle.putInt("MESHREQUESTID", meshRequestId);
                                bundle.putByte("MODELNO", (byte) (response.getModelGroupid().get(0).getModel() & 0xff));
                                bundle.putByte("GROUPINDEX", (byte) (response.getModelGroupid().get(0).getGroupIndex() & 0xff));
                                bundle.putInt("GROUPID", response.getModelGroupid().get(0).getGroupId());
                                msg.setData(bundle);
                                msg.sendToTarget();
                            } else {
                                // No reply: report a timeout for the expected message
                                Bundle bundle = new Bundle();
                                bundle.putInt("MESHREQUESTID", meshRequestId);
                                bundle.putInt("EXPECTEDMESSAGE", 204);
                                Message msg = MeshService.getInstance().getHandler()
                                        .obtainMessage(228);
                                msg.setData(bundle);
                                msg.sendToTarget();
                            }
                        }
                    });

                } catch (ApiException e) {
                    // A cloud failure is rethrown as CloudApiException, so callers never see a 0
                    // requestId from this method.
                    throw new CloudApiException(e.getMessage());
                }
                break;
            case BLUETOOTH:
                result = LeGroupModelCommands.getModelGroupId(deviceId, modelNo, groupIndex);
                break;
            default:
                throw new IllegalStateException("No bearer selected.");
        }
        return result;
    }
}
