package com.dorredex.customer.bean;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class CancelFrightBean {
}
