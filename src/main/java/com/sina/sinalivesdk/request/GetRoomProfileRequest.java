/*
 * Holds room ids and a room-field filter for a room property lookup. getRequestObject turns them
 * into JSON with operation_type 5 and no paging fields.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取房间属性请求。
 */
public class GetRoomProfileRequest extends BaseRequest {

    private static final long serialVersionUID = 8605584621553575679L;

    private String[]          room_ids;

    private String[]          room_info_filter;

    /**
     * operation_type: 5 --表示获取房间属性请求。
     */
    @Override
    public JSONObject getRequestObject() {
        JSONObject object = new JSONObject();
        try {
            JSONArray room_idsjsonArray = new JSONArray();
            // With room_ids null the "room_ids" key is left out, not sent empty. Example:
            // {"r1","r2"} becomes "room_ids":["r1","r2"].
            if (room_ids != null) {
                for (int i = 0; i < room_ids.length; i++) {
                    room_idsjsonArray.put(room_ids[i]);
                }
                object.put("room_ids", room_idsjsonArray);
            }

            object.put("operation_type", 5);

            JSONArray room_info_filterjsonArray = new JSONArray();
            // The filter follows the same rule: a null array leaves out the key, and an empty one
            // is sent as [].
            if (room_info_filter != null) {

                for (int i = 0; i < room_info_filter.length; i++) {
                    room_info_filterjsonArray.put(room_info_filter[i]);
                }
                object.put("room_info_filter", room_info_filterjsonArray);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String[] getRoom_ids() {
        return room_ids;
    }

    public String[] getRoom_info_filter() {
        return room_info_filter;
    }

    public void setRoom_ids(String[] room_ids) {
        this.room_ids = room_ids;
    }

    public void setRoom_info_filter(String[] room_info_filter) {
        this.room_info_filter = room_info_filter;
    }

}
