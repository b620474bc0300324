package com.dorredex.customer.bean;

import java.io.Serializable;

/**
 * 主页信息
 */
public class HomeOrderData implements Serializable {
}
