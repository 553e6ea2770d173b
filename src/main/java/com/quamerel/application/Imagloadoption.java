/*
 * Each call builds new Universal Image Loader options that show new_logo while loading or on
 * failure and cache in memory and on disk.
 */
package com.quamerel.application;

import com.quamerel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示选项
 */
public class Imagloadoption {
	public DisplayImageOptions getoption() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_logo)
				.showImageOnFail(R.drawable.new_logo).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
