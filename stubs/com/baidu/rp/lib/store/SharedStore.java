// Replacement for the maker's rp library store; the app only creates one.
package com.baidu.rp.lib.store;

public class SharedStore {
}
