/*
 * Request parameters that add a list of TrackLogInfo entries to CommonParam, which is built from
 * an Android Context.
 */
package com.velbevik.vogue.data;

import android.content.Context;

import java.util.List;

public class TrackLogListParam extends CommonParam {
	private List<TrackLogInfo> list;
	
	public TrackLogListParam(Context context) {
		super(context);
	}

	public List<TrackLogInfo> getList() {
		return list;
	}

	public void setList(List<TrackLogInfo> list) {
		this.list = list;
	}
	
	@Override
	public void URLEncode()
	{
		// Inherited fields are encoded first, then each non-null list entry; a null list leaves
		// only the inherited encoding done.
		super.URLEncode();
		if(list!=null)
		{
			for(int i=0;i<list.size();i++)
			{
				TrackLogInfo info = list.get(i);
				if(info!=null)
				{
					info.URLEncode();
				}
			}
		}
	}
}
