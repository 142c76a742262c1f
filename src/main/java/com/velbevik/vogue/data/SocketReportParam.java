package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * Socket report about a user, with the messages reported. It does not extend CommonParam.
 */
public class SocketReportParam {
	private String targetid;// 目标用户id
	private List<ReportInfo> list;// 举报的消息

	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}

	public void setList(List<ReportInfo> list) {
		this.list = list;
	}

	/**
	 * Strings are encoded in place, so call this once. Nested objects and list entries are encoded
	 * only when present; a null one is skipped.
	 */
	public void URLEncode() {
		targetid = RPCClient.urlEncode(targetid);
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				ReportInfo reportInfo = list.get(index);
				if (reportInfo != null) {
					reportInfo.URLEncode();
				}
			}
		}
	}
}
