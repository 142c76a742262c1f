package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.ArrayList;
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
			// A copy, so the caller's list keeps its raw ids for later requests.
			targetid = new ArrayList<String>(targetid);
			for (int index = 0; index < targetid.size(); index++) {
				String target = targetid.get(index);
				if (target != null) {
					targetid.set(index, RPCClient.urlEncode(target));
				}

			}
		}
	}

}
