package com.utils;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 数据库使用的上下文
 */
public class DatabaseContext extends ContextWrapper {
	public DatabaseContext(Context base) {
		super(base);
	}
}
