/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.elvenex.videoboxserver.bean;

public class CloseEvent
{
}
