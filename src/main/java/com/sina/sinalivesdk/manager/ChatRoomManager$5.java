/*
 * Reads the room_id field from a response body, giving an empty string when the field is missing
 * or the JSON cannot be parsed.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChatRoomManager$5 extends ResponseHelper<String>
{
  ChatRoomManager$5(ChatRoomManager manager, WBIMLiveValueCallBack callback)
  {
    super(callback);
  }

  @Override
  public String getRequestResult(String paramString)
  {

    try
    {
      paramString = new JSONObject(paramString).optString("room_id");
      return paramString;
    }
    catch (JSONException localJSONException)
    {
      paramString = "";
      localJSONException.printStackTrace();
    }
    return paramString;
  }
}
