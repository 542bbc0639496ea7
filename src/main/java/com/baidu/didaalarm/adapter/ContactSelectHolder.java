/*
 * Holds the name view of one selected-contact row so ContactSelectAdapter can reuse it without
 * calling findViewById again.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

/**
 * 选择联系人列表项视图
 */
final class ContactSelectHolder {
    TextView nameView;

    final ContactSelectAdapter adapter;

    ContactSelectHolder(ContactSelectAdapter adapter2)
    {
        adapter = adapter2;
    }
    
}
