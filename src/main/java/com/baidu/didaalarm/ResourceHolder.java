/*
 * An empty final class with no fields or methods.
 */
package com.baidu.didaalarm;

public final class ResourceHolder {}
