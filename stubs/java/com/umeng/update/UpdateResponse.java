/*
 * Stand-in for the UMeng update SDK (not served by any registry): the answer of an update check.
 */
package com.umeng.update;

public class UpdateResponse {
}
