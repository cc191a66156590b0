package com.zendavo.hdcamera2021.function.main.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.hdcamera2021.function.main.engine.api.image.ImageLoader;

public final class LoaderHolder {
	/**
	 * Public and mutable, so callers may replace the loader that getInstance returns.
	 */
	public static ImageLoader instance = new DefaultImageLoader();

	public final static ImageLoader getInstance() {
		return instance;
	}
	
	static final class DefaultImageLoader implements ImageLoader
	{
		private DefaultImageLoader()
		{
		}

		@Override
		public final void load(String uri, LoadCallback callback)
		{
			Bitmap bitmap = null;

			// uri must be non-null, since startsWith is called on it directly.
			if (uri.startsWith("http://"))
			{
				// remote images are not loaded here
			}
			else if (uri.startsWith("file://"))
			{
				bitmap = BitmapLoader.loadFile(uri.substring(7));
			}
			else if (uri.startsWith("assets://"))
			{
				bitmap = BitmapLoader.loadAsset(uri.substring(9));
			}

			// The callback runs synchronously on every path, with a null bitmap for unrecognized
			// schemes or failed loads.
			callback.onBitmapLoaded(uri, bitmap);
		}
		
		@Override
		public final void loadBytes(String uri, byte[] bytes, int offset, int len, LoadCallback callback)
		{
			callback.onBitmapLoaded(uri, BitmapFactory.decodeByteArray(bytes, offset, len));
		}
	}
}
