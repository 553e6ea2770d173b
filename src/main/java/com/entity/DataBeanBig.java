package com.entity;

import java.io.Serializable;

/**
 * 渠道统计的数据项
 */
public class DataBeanBig implements Serializable {
}
