/*
 * Plain event carrying one traffic-check status and, on success, an int array of results; both
 * fields are public and mutable.
 */
package com.quamerel.event;

/**
 * 短信校准流量的进度与结果
 */
public class TrafficCheckCompletedEvent {
	public enum TrafficCheckStatus {
		SEND_SUCC, SEND_FAILED, RECEIVE_SUCC, SUCCESS, FAILED
	}

	public TrafficCheckStatus mStatus;

	/** 成功时为 {总流量MB, 剩余MB, 已用MB} */
	public int[] mResult;

	public TrafficCheckCompletedEvent(TrafficCheckStatus status, int[] result) {
		mStatus = status;
		mResult = result;
	}
}
