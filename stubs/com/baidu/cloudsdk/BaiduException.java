// Stand-in for the maker's share SDK error type.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {
}
