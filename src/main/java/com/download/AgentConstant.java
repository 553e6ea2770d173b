/*
 * Holds the name of the table where download tasks are stored.
 */
package com.download;

public interface AgentConstant {

	public static final String DOWNLOADTASK_TABLE = "downloadtask";
}
