package org.daldaro.app.videospider;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Iterator;

import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;

final class VideoSpiderHandler extends Handler {
	final VideoSpiderActivity activity;

	VideoSpiderHandler(VideoSpiderActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Message codes: 1 reschedules the refresh, 2 shows sync progress with obj as text, 3 restores
	 * the sync button, 4 applies a category image URL.
	 */
	public final void dispatchMessage(Message message)
	{
		switch(message.what)
		{
		case 1:
			activity.scheduleRefresh();
			break;

		case 2:
			activity.syncButton.setVisibility(View.GONE);
			activity.syncProgress.setVisibility(View.VISIBLE);
			activity.syncText.setVisibility(View.VISIBLE);
			activity.syncText.setText(activity.getString(R.string.text_sync) + " " + (String)message.obj);
			break;

		case 3:
			activity.syncButton.setVisibility(View.VISIBLE);
			activity.syncProgress.setVisibility(View.GONE);
			activity.syncText.setVisibility(View.GONE);
			break;

		case 4:
			// For code 4, obj must be Object[]{sysCode, imgUrl}.
			Object data[] = (Object[])message.obj;
			String sysCode = (String)data[0];
			String imgUrl = (String)data[1];
			boolean found = false;
			Iterator adapterIterator = activity.catAdapters.iterator();
			do
			{
				if(!adapterIterator.hasNext())
					break;
				MyVideoCatAdapter adapter = (MyVideoCatAdapter)adapterIterator.next();
				Iterator itemIterator = adapter.getItems().iterator();
				do
				{
					if(!itemIterator.hasNext())
						break;
					MyVideoCatEntity entity = (MyVideoCatEntity)itemIterator.next();
					// Only the first category with this system code is updated, and only its adapter is
					// notified.
					if(sysCode.equals(entity.getSysCode()))
					{
						entity.setImgUrl(imgUrl);
						found = true;
						break;
					}
				} while(true);
				if(found)
				{
					adapter.notifyDataSetChanged();
					break;
				}
			} while(true);
			// Top videos are reloaded until more than three exist.
			if(!activity.hasMoreTopVideos)
				activity.loadTopVideos();
			break;

		default:
			break;
		}
		// Still forwards to the normal handling after the switch.
		super.dispatchMessage(message);
	}
	
}
