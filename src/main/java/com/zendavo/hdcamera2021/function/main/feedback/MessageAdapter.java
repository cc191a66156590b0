/*
 * A ListView adapter that draws chat messages as client or server bubbles. Source 0 uses the
 * client layout and any other value uses the server layout. A recycled row is reused only when its
 * holder's source matches; otherwise a new row is inflated. Messages with source 1 get colours and
 * a background that depend on whether they have been read.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;

import java.util.List;

public final class MessageAdapter extends BaseAdapter {

	private List<ChatMessage> messages;
	private Context context;
	private LayoutInflater inflater;

	public MessageAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
	
		this.messages = messages;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (messages != null)
			return messages.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// use converView cache
		if (convertView == null
				|| (((ViewHolder) convertView.getTag()).source != messages
						.get(position).source)) {
			holder = new ViewHolder();
			if (messages.get(position).source == 0) {
				holder.source = messages.get(position).source;
				convertView = inflater.inflate(
						R.layout.feedback_item_message_client, null);
			} else {
				holder.source = messages.get(position).source;
				convertView = inflater.inflate(
						R.layout.feedback_item_message_server, null);
			}
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_item_message);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			holder.bgLayout = (LinearLayout) convertView
					.findViewById(R.id.feedback_message_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.contentView.setText(messages.get(position).content);
		holder.timeView.setText(messages.get(position).time);
		// Both branches set the colours and background on every source-1 bind, so a recycled
		// server row never keeps the unread style of an earlier message.
		if (messages.get(position).source == 1) {
			if (!messages.get(position).read) {
				holder.contentView.setTextColor(context.getResources().getColor(
						R.color.feedback_server_new_message));
				holder.timeView.setTextColor(context.getResources().getColor(
						R.color.feedback_server_new_message));
				holder.bgLayout.setBackground(context.getResources().getDrawable(
						R.drawable.feedback_new_message_bg));
			} else {
				holder.contentView.setTextColor(context.getResources().getColor(
						R.color.feedback_server_message));
				holder.timeView.setTextColor(context.getResources().getColor(
						R.color.feedback_server_message));
				holder.bgLayout
						.setBackground(context.getResources().getDrawable(
								R.drawable.feedback_message_bg));
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's views plus the source its layout was inflated for.
	 */
	public final class ViewHolder {
		public int source;

		public TextView contentView;
		public TextView timeView;
		public LinearLayout bgLayout;
	}
}
