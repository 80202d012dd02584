/*
 * Declares an empty class, so its instances hold no data beyond their type.
 */
package com.zalbevo.core.bean;

public class ZookeeperEvent {

}
