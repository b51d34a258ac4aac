/*
 * Holds the parameters for fetching one page of a room's member list. getRequestObject turns them
 * into JSON, with operation_type set to 3.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间成员列表获取请求。
 */
public class FetchRoomUserListRequest extends BaseRequest {

    private static final long serialVersionUID = -1581425716350720574L;

    private String   room_id;
    private int      cursor;
    private int      count;
    private String[] role_filter;
    private String[] member_info_filter;

    public int getCount() {
        return count;
    }

    public int getCursor() {
        return cursor;
    }

    public String[] getMember_info_filter() {
        return member_info_filter;
    }

    /**
     * operation_type，表示请求的具体类型。
     * 当前为：
     * operation_type: 3 --表示获取房间成员对象集合。
     */
    @Override
    public JSONObject getRequestObject() {
        // If a JSONException occurs, the trace is printed and the object is returned with only the
        // fields put so far.
        JSONObject object = new JSONObject();
        try {
            // When room_id is null, put drops the key, so the request has no room_id field.
            object.put("room_id", room_id);
            object.put("cursor", cursor);
            // If never set, cursor and count are sent as 0. Example: room "r1", cursor 0, count
            // 20, role_filter {"a"} yields
            // {"room_id":"r1","cursor":0,"count":20,"operation_type":3,"role_filter":["a"]}.
            object.put("count", count);

            object.put("operation_type", 3);

            JSONArray role_filterjsonArray = new JSONArray();
            // A null filter leaves its key out completely, while an empty array is sent as [].
            if (role_filter != null) {

                for (int i = 0; i < role_filter.length; i++) {
                    role_filterjsonArray.put(role_filter[i]);
                }
                object.put("role_filter", role_filterjsonArray);
            }
            JSONArray member_info_filterjsonArray = new JSONArray();
            if (member_info_filter != null) {

                for (int i = 0; i < member_info_filter.length; i++) {
                    member_info_filterjsonArray.put(member_info_filter[i]);
                }
                object.put("member_info_filter", member_info_filterjsonArray);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String[] getRole_filter() {
        return role_filter;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * The caller's array is stored itself, not a copy, so later edits to it appear in the next
     * getRequestObject.
     */
    public void setMember_info_filter(String[] member_info_filter) {
        this.member_info_filter = member_info_filter;
    }

    public void setRole_filter(String[] role_filter) {
        this.role_filter = role_filter;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

}
