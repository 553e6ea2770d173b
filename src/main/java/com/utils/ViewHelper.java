package com.utils;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.view.DividerItemDecoration;

public class ViewHelper {
	
	/**
	 * Throws so that even reflective instantiation fails; the class only offers static helpers.
	 */
	private ViewHelper() {
		throw new RuntimeException("ViewHelper cannot be initialized!");
	}
	
	/**
	 * 初始化recycleView的纵默认样式
	 * @param context		上下文
	 * @param recycleView	对象
	 * @param showLine		是否显示分割线
	 */
	public static void initRecyclerView(Context context, RecyclerView recycleView, boolean showLine) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);  
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		// Item changes never resize the RecyclerView itself, which spares a full relayout on each
		// adapter update.
		recycleView.setHasFixedSize(true);  
		recycleView.setLayoutManager(layoutManager);  
		recycleView.setItemAnimator(new DefaultItemAnimator());
		if (showLine) {
			// Each call adds another decoration, so calling this twice on one view stacks dividers.
			recycleView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));	
		}
	}
	
	/**
	 * 初始化recycleView的横默认样式
	 * @param context		上下文
	 * @param recycleView	对象
	 * @param showLine		是否显示分割线
	 */
	public static void initRecyclerViewH(Context context, RecyclerView recycleView, boolean showLine) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);  
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		recycleView.setHasFixedSize(true);  
		recycleView.setLayoutManager(layoutManager);  
		recycleView.setItemAnimator(new DefaultItemAnimator());
		if (showLine) {
			recycleView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));	
		}
	}
}
