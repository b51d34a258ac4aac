/*
 * Holds the paging, type and room-field filter for listing rooms. getRequestObject turns them into
 * JSON, with operation_type set to 6.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取房间对象集合请求。
 */
public class GetRoomListRequest extends BaseRequest {

    private static final long serialVersionUID = -1152796104762548407L;

    /**
     * Sent unchanged as the "type" field, and 0 if never set.
     */
    private int      type;

    private int      cursor;

    private int      count;

    private String[] room_info_filter;

    public int getCount() {
        return count;
    }

    public int getCursor() {
        return cursor;
    }

    /**
     * operation_type，表示请求的具体类型。
     * 当前为：
     * operation_type: 6 --表示获取房间对象集合
     */
    @Override
    public JSONObject getRequestObject() {
        // On a JSONException the stack trace is printed and whatever fields were already added are
        // returned.
        JSONObject object = new JSONObject();
        try {
            object.put("cursor", cursor);
            object.put("count", count);
            object.put("operation_type", 6);
            object.put("type", type);
            JSONArray room_info_filterjsonArray = new JSONArray();
            // The filter key is written only when the array is non-null, so null and empty produce
            // different JSON. Example: cursor 0, count 10, type 1 and a null filter give
            // {"cursor":0,"count":10,"operation_type":6,"type":1}.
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

    public String[] getRoom_info_filter() {
        return room_info_filter;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setRoom_info_filter(String[] room_info_filter) {
        this.room_info_filter = room_info_filter;
    }

    public void setType(int type) {
        this.type = type;
    }

}
