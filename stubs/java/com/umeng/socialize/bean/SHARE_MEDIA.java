/*
 * Stand-in for the UMeng share SDK (not served by any registry): the platforms the share board lists.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, RENREN, EMAIL, SMS
}
