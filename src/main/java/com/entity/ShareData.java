/*
 * A data holder for sharing, with a default title, empty content, preset icon and page addresses,
 * and -1 for the local image.
 */
package com.entity;

/**
 * 需要分享的数据实体类
 */
public class ShareData {

	private String title = "示例应用";
	private String content = "";
	/**
	 * -1 is the default when no local image has been set.
	 */
	private int locImage = -1;

	private String iconUrl = "http://notice.example:2003/img/120.png";
	private String url = "http://m.example";

	public String getTitle() {
		return title;
	}

	/**
	 * Each setter returns this, so calls can be chained on one object.
	 */
	public ShareData setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getContent() {
		return content;
	}

	public ShareData setContent(String content) {
		this.content = content;
		return this;
	}

	public int getLocImage() {
		return locImage;
	}

	public ShareData setLocImage(int locImage) {
		this.locImage = locImage;
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public ShareData setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public ShareData setUrl(String url) {
		this.url = url;
		return this;
	}

}
