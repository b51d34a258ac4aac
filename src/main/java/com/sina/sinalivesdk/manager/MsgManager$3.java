/*
 * Turns a gift-sending response body into a GiftResponseModel with the coin counts and optional
 * gift details. It returns null for null input or for any parsing failure.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.models.GiftModel;
import com.sina.sinalivesdk.models.GiftResponseModel;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

import org.json.JSONObject;

class MsgManager$3 extends ResponseHelper<GiftResponseModel>
{
  MsgManager$3(MsgManager paramMsgManager, WBIMLiveValueCallBack callBack)
  {
    super(callBack);
  }

  @Override
  public GiftResponseModel getRequestResult(String paramString)
  {
    GiftResponseModel localGiftResponseModel = null;
    if (paramString != null)
      try
      {
        localGiftResponseModel = new GiftResponseModel();
        JSONObject localJSONObject1 = new JSONObject(paramString);
            // optLong and optInt give 0 for missing fields, and optString gives an empty string,
            // so absent values become zeros rather than errors.
            long l1 = localJSONObject1.optLong("current_coins");
            long l2 = localJSONObject1.optLong("gift_available_num");
            long l3 = localJSONObject1.optLong("anchor_coins");
           
            JSONObject localJSONObject2 = localJSONObject1.optJSONObject("gift_info");
            // Without a gift_info object the model's gift stays unset while the coin counts are
            // still filled.
            if (localJSONObject2 != null)
            {
              GiftModel localGiftModel = new GiftModel();
              String str1 = localJSONObject2.optString("id");
              String str2 = localJSONObject2.optString("name");
              int i = localJSONObject2.optInt("type");
              int j = localJSONObject2.optInt("total_num");
              localGiftModel.setId(str1);
              localGiftModel.setName(str2);
              localGiftModel.setType(i);
              localGiftModel.setTotal_num(j);
              localGiftResponseModel.setGift_info(localGiftModel);
            }
            localGiftResponseModel.setCurrent_coins(l1);
            localGiftResponseModel.setGift_available_num(l2);
            localGiftResponseModel.setAnchor_coins(l3);
      }
      catch (Exception localException)
      {
        // Any failure discards the partly filled model, so callers get null rather than partial
        // data.
        localException.printStackTrace();
        localGiftResponseModel = null;
      }
    return localGiftResponseModel;
  }
}
