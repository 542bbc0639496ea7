// Replacement for the maker's rp library contact entry, as ContactReader returns it.
package com.baidu.rp.lib.util;

public class PhoneContact {
    public int contactId;
    public int version;
    /** 1 phone, 0 SIM. */
    public int from;
    public long lastUpdate;
    public String name;
    public String number;
}
