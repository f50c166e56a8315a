/*
 * Holds the outcome of one server request: a JSON object is stored with setJsonObj and
 * parseJsonObj copies its dtag, retCode, errCode and, on error, msg into public fields.
 * Client-side failures go through setError instead, which also fills errMsg from a static table of
 * the four negative codes. isSucceed only compares errCode with zero, so errCode starts at
 * ERR_GENERAL and an object that was never parsed reports failure.
 */
package com.qq.lottery.common;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonResult {

	public static final int ERR_GENERAL = -1;

	public static final int ERR_JSON_PARSE_FAILED = -2;

	public static final int ERR_CONNECT_TIMEOUT = -3;

	public static final int ERR_READ_TIMEOUT = -4;

	/**
	 * Maps each client-side code to its description; setError reads it, and server codes are not
	 * in it.
	 */
	private static final Map<Integer, String> errMap;
	
	static {
		errMap = new HashMap<Integer, String>();
		
		errMap.put(ERR_GENERAL, "客户侧一般错误");
		errMap.put(ERR_JSON_PARSE_FAILED, "JSON解析错误");
		errMap.put(ERR_CONNECT_TIMEOUT, "HTTP连接超时");
		errMap.put(ERR_READ_TIMEOUT, "HTTP读取超时");
	}

	/**
	 * 服务器返回的JSON数据 
	 */
	protected JSONObject jsonObj = null;

	/**
	 * 错误代码，0是成功，其他是失败
	 * 错误码可以是服务侧返回的，也有可能是客户侧设置的
	 */
	public int errCode = ERR_GENERAL;

	/**
	 * 服务侧返回的retCode
	 */
	public int retCode = 0;

	/**
	 * 对错误码的描述(客户侧生成)
	 */
	public String errMsg = null;
	
	
	/**
	 * 返回的dtag
	 */
	public String dtag = null;
	
	/**
	 * 服务侧错误描述
	 */
	public String serverErrMsg = null;
	

	/**
	 * 从jsonObj中解析出服务侧返回的数据
	 */
	public boolean parseJsonObj() {
		return parseJsonObjCommon();
	}

	/**
	 * 从jsonObj中解析通用的部分
	 */
	protected final boolean parseJsonObjCommon() {
		// Returns false when no JSON was set, leaving every field at its previous value.
		boolean isOK = false;
		if (jsonObj != null) {
			try {
				dtag = jsonObj.optString("dtag", "");
				// optInt falls back to 0, so a reply without errCode counts as success.
				retCode = jsonObj.optInt("retCode", 0);
				errCode = jsonObj.optInt("errCode", 0);
				if (errCode !=0) {
					// The server message is read only on error, so serverErrMsg stays null on success.
					serverErrMsg = jsonObj.optString("msg", "");
				}
				
				isOK = true;
			} catch (Exception e) {
				// A parse failure overrides whatever errCode was read, and errMsg gets the
				// JSON-parse description.
				setError(ERR_JSON_PARSE_FAILED);
			}
		}
		return isOK;
	}

	/**
	 * 设置错误码、错误描述
	 * 
	 * @param errCode 错误代码，0是成功，其他是失败
	 */
	public final void setError(int errCode) {
		this.errCode = errCode;
		// Zero, or a code missing from errMap such as a server code, leaves errMsg unchanged.
		if (errCode != 0) {
			String errStr = errMap.get(errCode);
			if (errStr != null) {
				this.errMsg = errStr;
			}
		}
	}

	/**
	 * 判断请求是否成功
	 */
	public final boolean isSucceed() {
		return errCode == 0;
	}

	public JSONObject getJsonObj() {
		return jsonObj;
	}

	public void setJsonObj(JSONObject jsonObj) {
		this.jsonObj = jsonObj;
	}
	

}
