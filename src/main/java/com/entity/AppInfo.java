/*
 * Immutable package name and display label for one installed app.
 */
package com.entity;

/**
 * 已安装的应用
 */
public class AppInfo {
	private String packageName;
	private String name;

	public AppInfo(String packageName, String name) {
		this.packageName = packageName;
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}
}
