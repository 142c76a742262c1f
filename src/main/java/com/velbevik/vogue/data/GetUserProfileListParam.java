package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * Request carrying several target ids for one profile lookup. It does not extend CommonParam, so
 * it carries no device fields.
 */
public class GetUserProfileListParam {
	private List<String> targetid;// 多个id

	/**
	 * @return the targetid
	 */
	public List<String> getTargetid() {
		return targetid;
	}

	/**
	 * @param targetid
	 *            the targetid to set
	 */
	public void setTargetid(List<String> targetid) {
		this.targetid = targetid;
	}

	public void URLEncode() {
		if (targetid != null) {
			for (int index = 0; index < targetid.size(); index++) {
				String target = targetid.get(index);
				if (target != null) {
					RPCClient.urlEncode(target);
				}

			}
		}
	}

}
