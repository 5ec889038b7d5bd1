/*
 * Public sensor calls read and write sensor values, list a device's sensor types and set or read
 * its publishing state, plus a decoder for values that come back from the cloud. Each request
 * method returns a mesh request id at once; on the cloud path the answer arrives later in an ack
 * callback, which packs a Bundle under string keys and posts it as message code 217 for values,
 * 218 for types or 219 for state. SensorType and every request and response enum are converted by
 * ordinal in both directions, so their constant orders must stay aligned.
 */
package com.calterex.csrmesh2;

import android.os.Bundle;
import android.os.Message;

import com.calterex.csrmesh2.sensor.DesiredAirTemperature;
import com.calterex.csrmesh2.sensor.InternalAirTemperature;
import com.calterex.csrmesh2.sensor.SensorValue;
import com.calterex.csrmesh2.sensor.SensorValue.SensorType;
import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.SensorGetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorGetTypesRequest;
import com.calterex.internal.mesh.client.api.model.SensorReadValueRequest;
import com.calterex.internal.mesh.client.api.model.SensorSetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorTypes;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponse;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorValueResponse;
import com.calterex.internal.mesh.client.api.model.SensorValueResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorWriteValueRequest;
import com.calterex.internal.mesh_le.BleSensorModel;
import com.calterex.internal.mesh_le.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the sensor model. Each call routes on the active bearer. CLOUD sends a
 * REST request through cloudApi and posts the acknowledgement to MeshService's handler as a
 * Message. BLUETOOTH passes the call to BleSensorModel. With no bearer set, the call throws
 * IllegalStateException.
 */
public class SensorModelApi
{
    /**
     * Copied from BleSensorModel.MODEL_NUMBER when this class is initialised.
     */
    public static int MODEL_NUMBER = BleSensorModel.MODEL_NUMBER;
    
    /**
     * One client instance shared by all five request methods on the cloud path.
     */
    private static final com.calterex.internal.mesh.client.api.SensorModelApi cloudApi = new com.calterex.internal.mesh.client.api.SensorModelApi();

    /**
     * Returns the request id from the cloud client or from BleSensorModel; on the cloud path the
     * values later arrive as message 217 carrying DEVICEID, MESHREQUESTID, SENSORVALUE1 and
     * SENSORVALUE2.
     */
    public static int getValue(final int deviceHandle, SensorType sensorType1, SensorType sensorType2) 
	{
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
                // Runs before any request object is built, so nothing is sent ahead of the session
                // check.
                MeshService.getInstance().checkCloudSession();
                
                try
                {
                    SensorReadValueRequest request = new SensorReadValueRequest();
                    
                    // The SensorType at position n selects the TypeEnum at position n, e.g.
                    // ordinal 2 gives TypeEnum.values()[2]; if SensorType has more constants than
                    // TypeEnum this index throws ArrayIndexOutOfBoundsException.
                    SensorReadValueRequest.TypeEnum type1 = SensorReadValueRequest.TypeEnum.values()[sensorType1.ordinal()];
                    
                    // sensorType2 must be non-null on this path, because its ordinal is read here.
                    SensorReadValueRequest.Type2Enum type2 = SensorReadValueRequest.Type2Enum.values()[sensorType2.ordinal()];
                    
                    request.setType(type1);
                    request.setType2(type2);
                    
                    // Tenant, site, mesh and device ids are passed as decimal strings, so
                    // deviceHandle 32770 becomes "32770".
                    int meshRequestId = cloudApi.readValue(String.valueOf(MeshService.getInstance().getTenantId()), String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceHandle), MeshService.getInstance().getApplicationCode(), 1, 1, request, new RequestSentCallback()
                    {
                        // Empty, so the send status and any ErrorResponse are dropped; only the
                        // ack below produces a message.
                        @Override
                        public void onRequestSent(int statusCode, int meshRequestId, ErrorResponse errorResponse)
                        {
                        }
                    }, new SensorValueResponseCallback()
                    {
                        @Override
                        public void onAckReceived(SensorValueResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse)
                        {
                            // A null response posts nothing, and statusCode and errorResponse are
                            // not read, so the caller then receives no message for this request.
                            if (response != null)
                            {
                                Message message = MeshService.getInstance().getHandler().obtainMessage(217);
                                Bundle data = new Bundle();
                                
                                // Only the first entry of the value list is read, and the list is
                                // assumed to be non-empty here.
                                data.putInt("DEVICEID", response.getValue().get(0).getDeviceId());
                                data.putInt("MESHREQUESTID", meshRequestId);
                                
                                SensorValue value1 = null;
                                SensorValue value2 = null;
                                // Each half is decoded only if present, using the type named in
                                // the reply, whose ordinal decodeSensorValue treats as a
                                // SensorType ordinal.
                                if (response.getValue().get(0).getValue() != null)
                                    value1 = decodeSensorValue(response.getValue().get(0).getValue(), response.getValue().get(0).getType().ordinal());
                                
                                if (response.getValue().get(0).getValue2() != null)
                                    value2 = decodeSensorValue(response.getValue().get(0).getValue2(), response.getValue().get(0).getType2().ordinal());
                                
                                // Absent values are still stored as null under their keys, so the
                                // receiver must accept null parcelables.
                                data.putParcelable("SENSORVALUE1", value1);
                                data.putParcelable("SENSORVALUE2", value2);
                                
                                message.setData(data);
                                // Delivers the message to MeshService's handler, not to the thread
                                // that made the request.
                                message.sendToTarget();
                            }                            
                        }
                    });
                    
                    // Returned before the ack arrives; the value reaches the caller only through
                    // the message.
                    return meshRequestId;
                }
                catch (ApiException e)
                {
                    // Only the message text of the ApiException is carried into the
                    // CloudApiException.
                    throw new CloudApiException(e.getMessage());
                }
        // The same arguments go to the BLE model, and its return value is passed through.
        case BLUETOOTH:
        	return BleSensorModel.getValue(deviceHandle, sensorType1, sensorType2);
        // Any other bearer value, including none, ends the call with this exception.
        default:
        	throw new IllegalStateException("No bearer selected.");
        }        
    }
    
    /**
     * value1 is required on the cloud path because its type and value are read directly; value2
     * may be null, and ack is passed to both the cloud write and BleSensorModel.
     */
    public static int setValue(final int deviceHandle, SensorValue value1, SensorValue value2, boolean ack) 
	{
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
                MeshService.getInstance().checkCloudSession();
                
                SensorWriteValueRequest request = new SensorWriteValueRequest();
                
                ArrayList<Integer> bValue1 = new ArrayList<Integer>();
                
                // The byte width comes from the sensor type, not from the size of the number.
                int valueLength1 = SensorValue.getLengthByType(value1.getType());
                
                byte[] byteArrayValue1 = new byte[valueLength1];
                // Writes the value into valueLength1 bytes; decodeSensorValue passes the same true
                // flag when it reads bytes back.
                ByteUtils.writeInt(value1.getValue(), byteArrayValue1, 0, valueLength1, true);
                
                for (int i = 0; i < byteArrayValue1.length; i++)
                {
                    // Casting a byte to int sign-extends it, so 0xC8 is stored as -56, not 200;
                    // decodeSensorValue's byte cast restores the same bits.
                    bValue1.add((int)byteArrayValue1[i]);
                }
                
                // Same ordinal mapping as in getValue, from SensorType to
                // SensorWriteValueRequest.TypeEnum.
                SensorWriteValueRequest.TypeEnum type1 = SensorWriteValueRequest.TypeEnum.values()[value1.getType().ordinal()];
                request.setType(type1);
                request.setValue(bValue1);
                
                // With no second value, Type2 and Value2 are left unset on the request.
                if (value2 != null)
                {
                    ArrayList<Integer> bValue2 = new ArrayList<Integer>();
                    
                    int valueLength2 = SensorValue.getLengthByType(value2.getType());
                    
                    byte[] byteArrayValue2 = new byte[valueLength2];
                    ByteUtils.writeInt(value2.getValue(), byteArrayValue2, 0, valueLength2, true);
                    
                    for (int i = 0; i < byteArrayValue2.length; i++)
                    {
                        bValue2.add((int)byteArrayValue2[i]);
                    }
                
                    SensorWriteValueRequest.Type2Enum type2 = SensorWriteValueRequest.Type2Enum.values()[value2.getType().ordinal()];
                    
                    request.setType2(type2);
                    request.setValue2(bValue2);
                }
                
                try
                {
                    int meshRequestId = cloudApi.writeValue(String.valueOf(MeshService.getInstance().getTenantId()), String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceHandle), MeshService.getInstance().getApplicationCode(), 1, 1, ack, request, new RequestSentCallback()
                    {
                        @Override
                        public void onRequestSent(int statusCode, int meshRequestId, ErrorResponse errorResponse)
                        {
                        }
                    }, new SensorValueResponseCallback()
                    {
                        @Override
                        public void onAckReceived(SensorValueResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse)
                        {
                            // As in getValue, a null response yields no message.
                            if (response != null)
                            {
                                Message message = MeshService.getInstance().getHandler().obtainMessage(217);
                                Bundle data = new Bundle();
                                
                                // With no value in the reply, the device is the one the request went to.
                                data.putInt("DEVICEID", (response.getValue() != null && response.getValue().size() > 0) ? response.getValue().get(0).getDeviceId() : deviceHandle);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                
                                // Value is optional
                                SensorValue value1 = null;
                                SensorValue value2 = null;
                                // These guards turn a missing or empty value list into null values
                                // instead of an exception, so a write ack that echoes no value
                                // still posts message 217.
                                if (response.getValue() != null && response.getValue().size() > 0 && response.getValue().get(0).getValue() != null)
                                    value1 = decodeSensorValue(response.getValue().get(0).getValue(), response.getValue().get(0).getType().ordinal());
                                
                                if (response.getValue() != null && response.getValue().size() > 0 && response.getValue().get(0).getValue2() != null)
                                    value2 = decodeSensorValue(response.getValue().get(0).getValue2(), response.getValue().get(0).getType2().ordinal());
                                
                                data.putParcelable("SENSORVALUE1", value1);
                                data.putParcelable("SENSORVALUE2", value2);
                                
                                message.setData(data);
                                message.sendToTarget();
                            }                            
                        }
                    });
                    
                    return meshRequestId;
                }
                catch (ApiException e)
                {
                    throw new CloudApiException(e.getMessage());
                }
        case BLUETOOTH:
        	return BleSensorModel.setValue(deviceHandle, value1, value2, ack);
        default:
        	throw new IllegalStateException("No bearer selected.");
        }		
    }
    
    /**
     * sensorType is sent as the first type of the query; on the cloud path the ack arrives as
     * message 218, whose SENSORTYPES list holds the reported types as ordinals.
     */
    public static int getTypes(final int deviceHandle, SensorType sensorType) 
	{
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
        	MeshService.getInstance().checkCloudSession();
            
            SensorGetTypesRequest request = new SensorGetTypesRequest();
            
            // Ordinal mapping from SensorType to FirstTypeEnum; the two enums must share order and
            // length.
            SensorGetTypesRequest.FirstTypeEnum firstType = SensorGetTypesRequest.FirstTypeEnum.values()[sensorType.ordinal()];
            
            request.setFirstType(firstType);
            
            try
            {           
                int meshRequestId = cloudApi.getTypes(String.valueOf(MeshService.getInstance().getTenantId()), String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceHandle), MeshService.getInstance().getApplicationCode(), 1, 1, request, new RequestSentCallback()
                {
                    @Override
                    public void onRequestSent(int statusCode, int meshRequestId, ErrorResponse errorResponse)
                    {
                    }
                }, new SensorTypesResponseCallback()
                {
                    @Override
                    public void onAckReceived(SensorTypesResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse)
                    {
                        if (response != null)
                        {
                            Message message = MeshService.getInstance().getHandler().obtainMessage(218);
                            Bundle data = new Bundle();
                            
                            // Reads only the first entry of the types list, which must be
                            // non-empty.
                            data.putInt("DEVICEID", response.getTypes().get(0).getDeviceId());
                            data.putInt("MESHREQUESTID", meshRequestId);
                            
                            ArrayList<Integer> typesList = new ArrayList<Integer>();
                            // Each reported type becomes its ordinal, which matches a SensorType
                            // position only while the two enums keep the same order.
                            for (SensorTypes.TypesEnum type : response.getTypes().get(0).getTypes())
                            {                            
                                typesList.add(type.ordinal());
                            }
                            data.putIntegerArrayList("SENSORTYPES", typesList);
                            
                            message.setData(data);
                            message.sendToTarget();
                        }                        
                    }
                });
                
                return meshRequestId;
            }
            catch (ApiException e)
            {
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
        	return BleSensorModel.getTypes(deviceHandle, sensorType);
        default:
        	throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * publishTime is sent as the repeat interval on the cloud path; the ack becomes message 219
     * with DEVICEID, MESHREQUESTID, SENSORTYPE and REPEAT_INTERVAL taken from the first state
     * entry.
     */
    public static int setState(int deviceId, SensorType type, int publishTime)
	{
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
        	MeshService.getInstance().checkCloudSession();
            
            SensorSetStateRequest request = new SensorSetStateRequest();
            
            SensorSetStateRequest.TypeEnum typeE = SensorSetStateRequest.TypeEnum.values()[type.ordinal()];
            
            request.setType(typeE);
            // The value is passed unchanged, with no range check or unit conversion here.
            request.setRepeatInterval(publishTime);
            
            try
            {
                int meshRequestId = cloudApi.setState(String.valueOf(MeshService.getInstance().getTenantId()), String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId), MeshService.getInstance().getApplicationCode(), 1, 1, request, new RequestSentCallback()
                {
                    @Override
                    public void onRequestSent(int statusCode, int meshRequestId, ErrorResponse errorResponse)
                    {
                    }
                }, new SensorStateResponseCallback()
                {                   
                    @Override
                    public void onAckReceived(com.calterex.internal.mesh.client.api.model.SensorStateResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse)
                    {
                        if (response != null)
                        {
                            Message message = MeshService.getInstance().getHandler().obtainMessage(219);
                            Bundle data = new Bundle();
                            
                            // Reads only the first state entry, which must exist.
                            data.putInt("DEVICEID", response.getState().get(0).getDeviceId());
                            data.putInt("MESHREQUESTID", meshRequestId);
                            data.putInt("SENSORTYPE", response.getState().get(0).getType().ordinal());
                            data.putInt("REPEAT_INTERVAL", response.getState().get(0).getRepeatInterval());
                            
                            message.setData(data);
                            message.sendToTarget();
                        }
                    }
                });
                
                return meshRequestId;
            }
            catch (ApiException e)
            {
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
        	return BleSensorModel.setState(deviceId, type, publishTime);
        default:
        	throw new IllegalStateException("No bearer selected.");
        }        	        
    }
    
    /**
     * The ack is packed exactly like setState's, under code 219 with the same keys, so a receiver
     * cannot tell a get from a set by the message alone.
     */
    public static int getState(int deviceId, SensorType type)
	{
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
        	MeshService.getInstance().checkCloudSession();
            
            SensorGetStateRequest request = new SensorGetStateRequest();
            
            // Same ordinal mapping from SensorType to SensorGetStateRequest.TypeEnum.
            SensorGetStateRequest.TypeEnum typeE = SensorGetStateRequest.TypeEnum.values()[type.ordinal()];
            
            request.setType(typeE);
            
            try
            {
                int meshRequestId = cloudApi.getState(String.valueOf(MeshService.getInstance().getTenantId()), String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId), MeshService.getInstance().getApplicationCode(), 1, 1, request, new RequestSentCallback()
                {
                    @Override
                    public void onRequestSent(int statusCode, int meshRequestId, ErrorResponse errorResponse)
                    {
                    }
                }, new SensorStateResponseCallback()
                {                   
                    @Override
                    public void onAckReceived(com.calterex.internal.mesh.client.api.model.SensorStateResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse)
                    {
                        if (response != null)
                        {
                            Message message = MeshService.getInstance().getHandler().obtainMessage(219);
                            Bundle data = new Bundle();
                            
                            data.putInt("DEVICEID", response.getState().get(0).getDeviceId());
                            data.putInt("MESHREQUESTID", meshRequestId);
                            data.putInt("SENSORTYPE", response.getState().get(0).getType().ordinal());
                            data.putInt("REPEAT_INTERVAL", response.getState().get(0).getRepeatInterval());
                            
                            message.setData(data);
                            message.sendToTarget();
                        }
                    }
                });
                
                return meshRequestId;
            }
            catch (ApiException e)
            {
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
        	return BleSensorModel.getState(deviceId, type);
        default:
        	throw new IllegalStateException("No bearer selected.");
        }       	
    }

    /**
     * value holds one byte per entry, possibly sign-extended, and valueType is a SensorType
     * ordinal; the two temperature types are matched first, any other ordinal from 1 up to the
     * count of SensorType constants minus one is decoded generically, and everything else returns
     * null.
     */
    public static SensorValue decodeSensorValue(List<Integer> value, int valueType)
    {
        SensorValue sensorValue = null;
        
        if (SensorType.INTERNAL_AIR_TEMPERATURE.ordinal() == valueType)
        {
            // Temperature types always use exactly two entries, so a shorter list throws
            // IndexOutOfBoundsException.
            byte[] data = new byte[2];
            // shortValue then the byte cast keep only the low 8 bits, so both -56 and 200 become
            // the same byte.
            data[0] = (byte)value.get(0).shortValue();
            data[1] = (byte)value.get(1).shortValue();
            
            // The mask keeps the low 16 bits, so the result lies in 0..65535 whatever sign bits
            // readInt produced.
            int returnedValue = ByteUtils.readInt(data, 0, data.length, true) & 0x0000ffff;
            
            // The raw count is divided by InternalAirTemperature.KELVIN_FACTOR before being stored
            // as a float.
            sensorValue = new InternalAirTemperature((float)(returnedValue / InternalAirTemperature.KELVIN_FACTOR));
        }
        else if (SensorType.DESIRED_AIR_TEMPERATURE.ordinal() == valueType)
        {
            byte[] data = new byte[2];
            data[0] = (byte)value.get(0).shortValue();
            data[1] = (byte)value.get(1).shortValue();
            
            int returnedValue = ByteUtils.readInt(data, 0, data.length, true) & 0x0000ffff;
            
            // Same two-byte decode, scaled by DesiredAirTemperature.KELVIN_FACTOR instead.
            sensorValue = new DesiredAirTemperature((float)(returnedValue / DesiredAirTemperature.KELVIN_FACTOR));
        }
        else if (valueType > 0 && valueType < SensorValue.SensorType.values().length) 
        {
            SensorType type = SensorValue.SensorType.values()[valueType];
            
            // The byte count comes from the type, so the list needs at least that many entries.
            byte[] b = new byte[SensorValue.getLengthByType(type)];
            
            for (int i = 0; i < b.length; i++)
            {
                b[i] = (byte)value.get(i).shortValue();
            }

            // Only the low 16 bits survive the mask, giving a value in 0..65535.
            int returnedValue = ByteUtils.readInt(b, 0, b.length, true) & 0x0000ffff;
            
            // Generic types keep the raw integer, with no scaling applied.
            sensorValue = new SensorValue(type, returnedValue);
        }
        
        return sensorValue;
    }
}
