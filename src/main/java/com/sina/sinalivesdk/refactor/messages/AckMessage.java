/*
 * Builds the acknowledgement request that reports received push messages back to the server.
 * Callers queue AckMessage$AckInfo entries with addInfo or replace the whole list with setInfo,
 * and build then turns them into one JSON string. That string is carried in a single "ack" field
 * of a RequestSet under a PollRequestHeader. With no entries, build returns a PostData that has
 * neither header nor body.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.manager.UserManager;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AckMessage extends PostMessage {
    /**
     * Starts empty. setInfo stores the caller's list itself, so later changes to that list show up
     * in the next build.
     */
    private List<AckMessage$AckInfo> ackInfos = new ArrayList<>();

    public AckMessage(WBIMLiveClient client) {
        super(client);
        // The header uses command 1 and version 2. It is created once per message, so every build
        // call reuses and flags this same header.
        this.header = new PollRequestHeader(1, 2, this.authProvider);
        DebugLog.debug("AckMessage", "constructor, " + requestInfo());
    }

    public void addInfo(AckMessage$AckInfo info){
        this.ackInfos.add(info);
    }

    @Override
    public PostData build(boolean needFooter) {
        // With no entries the PostData gets a null header, so its getBuffer packs nothing and
        // returns null.
        if (ackInfos == null || ackInfos.size() <= 0) {
            return new PostData(this, null, null, needFooter, true);
        }
        UserManager manager=UserManager.instance();
        JSONObject root=new JSONObject();
        JSONObject requester=new JSONObject();
        try {
            requester.put("uid",manager.getUid());
            requester.put("nickname",manager.getNickName());
            requester.put("avatar",manager.getAvatar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body takes the shape
        // {"ack":[{"client_time":t,"ack_trans":n},...],"requester_info":{"uid":..,"nickname":..,"avatar":..}},
        // with one array node per entry in list order.
        JSONArray array=new JSONArray();
        int len=ackInfos.size();
        StringBuffer sb=new StringBuffer();
        RequestSet[] sets = new RequestSet[len];
        RequestSet requestSet = new RequestSet();
        try {
            for(int i=0;i<len;++i){
                AckMessage$AckInfo info=ackInfos.get(i);
                JSONObject node=new JSONObject();
                node.put("client_time",info.getClientTime());
                node.put("ack_trans",info.getAckTrans());
                array.put(node);
                sb.append("trans:").append(info.getAckTrans()).append(", time:").append(info.getClientTime()).append(", ");
            }
            root.put("ack",array);
            root.put("requester_info",requester);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.debug("AckMessage", "build, requestId=" + requestId() + ", ACK data infos=" + sb.toString());
        requestSet.put(new RequestField<>("ack", 0, root.toString()));
        header.markFlag(16);
        // needFooter is passed into PostData's encrypted parameter, and finished is always true.
        return new PostData(this, header, requestSet, needFooter, true);
    }

    @Override
    public String requestName() {
        return "AckMessage";
    }

    public void setInfo(List<AckMessage$AckInfo> ackInfos){
        this.ackInfos=ackInfos;
    }
}
