/*
 * Serializable bean for one recommended app and its download progress. DownloadDao copies each
 * field to and from a table column of the same name, so adding a field also means changing
 * saveInfos and query.
 */
package com.entity;

import java.io.Serializable;

/**
 * 推荐应用及其下载进度
 */
public class AppInfosEntity implements Serializable {
	/**
	 * Text id kept in the id column, separate from the table's autoincrement _id.
	 */
	private String id;
	private String name;
	private String downloadurl;
	private String logourl;
	private String packageName;
	/**
	 * Kept as text, like the size column it is stored in.
	 */
	private String size;
	private String keywords1;
	private String keywords2;
	private String filePath;
	/**
	 * Stored in an INTEGER column and changed through DownloadDao.updateInfo.
	 */
	private int downloadState;
	/**
	 * completeSize and progressCount are int here and in updateInfo, so values above
	 * Integer.MAX_VALUE cannot be held, although MyDownloadFile counts bytes in a long.
	 */
	private int completeSize;
	private int progressCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getKeywords1() {
		return keywords1;
	}

	public void setKeywords1(String keywords1) {
		this.keywords1 = keywords1;
	}

	public String getKeywords2() {
		return keywords2;
	}

	public void setKeywords2(String keywords2) {
		this.keywords2 = keywords2;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public int getProgressCount() {
		return progressCount;
	}

	public void setProgressCount(int progressCount) {
		this.progressCount = progressCount;
	}
}
