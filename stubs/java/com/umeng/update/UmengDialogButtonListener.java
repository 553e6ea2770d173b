/*
 * Stand-in for the UMeng update SDK (not served by any registry): told which update dialog button
 * was pressed.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
