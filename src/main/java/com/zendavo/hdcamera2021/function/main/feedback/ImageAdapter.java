/*
 * A RecyclerView adapter that shows picked image paths as center-cropped Glide images, each with a
 * cancel button. Tapping cancel removes that path, redraws the whole list and sends a local
 * "refresh_image_path" broadcast so listeners can reread the paths. The imagePaths list is
 * assigned from outside through the package-visible field; a null list shows no items.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zendavo.hdcamera2021.R;

import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	private LayoutInflater inflater;
	ArrayList<String> imagePaths;

	public ImageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.feedback_adapter_images_item, parent, false);
		return new ImageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// thumbnail(0.5f) first shows a half-size version while the full image loads.
		DrawableRequestBuilder<String> imgLoad = Glide
				.with(context).load(imagePaths.get(position)).centerCrop().thumbnail(0.5f);
		ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
		imgLoad.into(imageViewHolder.image);
		imageViewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time; notifyDataSetChanged rebinds every row,
				// so the remaining rows get listeners with their new positions.
				imagePaths.remove(position);
				notifyDataSetChanged();
				Intent intent = new Intent("refresh_image_path");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		if (imagePaths == null) return 0;
		return imagePaths.size();
	}

	static final class ImageViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		ImageView cancelView;

		public ImageViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_image);
			cancelView = (ImageView) itemView.findViewById(R.id.cacel_image);
		}
	}
}
