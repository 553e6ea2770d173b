/*
 * Immutable share panel entry holding a drawable id, a label and a SHARE_MEDIA target. The target
 * is null for non-platform actions such as QR code and copy.
 */
package com.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板中的一项
 */
public class ShareInfo {
	private int iconId;
	private String name;
	private SHARE_MEDIA media;

	public ShareInfo(int iconId, String name, SHARE_MEDIA media) {
		this.iconId = iconId;
		this.name = name;
		this.media = media;
	}

	public int getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}

	public SHARE_MEDIA getMedia() {
		return media;
	}
}
