/*
 * Turns a server reply into a typed result and reports it to an optional Callback; subclasses
 * supply parseResponse. handleResponse reads the code, message and payload from the body map under
 * keys 0, 1 and 2. Code 0 parses the payload, stores it for getResult, calls onSuccess with the
 * header's request id and returns 0. Any other code, or a transport failure, calls onError and
 * returns 1.
 */
package app.parse;

import app.listener.Callback;
import app.live.SdkLogger;
import app.util.BytesUtil;
import message.PostData;
import message.ResponseHeader;

import java.util.HashMap;

/**
 * 收到svr回包后的业务处理接口
 */
public abstract class ResponseHandler<T>{

	private T result;

	private Callback<T> listener;

	public ResponseHandler(Callback<T> listener){
		this.listener = listener;
	}
	public abstract T parseResponse(String response);

	public T getResult(){
		return result;
	}

	/**
	 * 把收到的原始response数据交给handler（由subclass决定要不要解析）
	 * @param response
	 * @return 错误码。0-成功
	 */
	public int deliverResult(String response){
		if (listener != null){
			// 默认行为是把数据全部交给客户端
			T result = parseResponse(response);
			listener.onSuccess(result,"");
		}
		return 0;
	}

	/**
	 * 收到服务器错误通知时
	 * @param code
	 * @param header
	 * @return 错误码。0-成功，其他-不成功
	 */
	public int handleError(int code, ResponseHeader header, String response, PostData data){
		return 1;
	}

	/**
	 * 收到服务器回包（可以是正常通知，可以是服务器错误通知）
	 * @param code
	 * @param header
	 * @param data
	 * @param response
	 * @return 0-成功，1-失败
	 */
	public int handleResponse(int code, ResponseHeader header, HashMap<Integer, Object> data, PostData response){
		if (code == 0 && header != null && data != null){
			int codeKey = 0;
			int msgKey = 1;
			int dataKey = 2;
			int responseCode = (int) BytesUtil.getLong(data, codeKey, -1);
			String responseMsg = BytesUtil.getString(data, msgKey);

			SdkLogger.logInfo("hcl","code:"+responseCode+" msg:"+responseMsg);

			if (responseCode == 0){
				// 具体业务数据处理
				String rsp = BytesUtil.getString(data, dataKey);
				SdkLogger.logInfo("hcl","response:"+rsp);
				result = parseResponse(rsp);
				if (listener != null){
					listener.onSuccess(result, header.getRequestId());
				}
				return 0;
			}else{
				if (listener != null){
					listener.onError(responseCode, responseMsg, header.getRequestId());
				}
			}
		}else{
			// Reached when code is nonzero or the header or body map is null; the error carries an
			// empty request id.
			if (listener != null){
				listener.onError(code, "net error", "");
			}
		}

		return 1;
	}

	/**
	 * Unlike handleResponse, this returns 0 after reporting the error.
	 */
	public int handleNetError(int error, ResponseHeader header, HashMap<Integer, Object> data, PostData response,String requestId) {
		if (listener != null){
			listener.onError(error, "net error", requestId);
		}
		return 0;
	}
}
