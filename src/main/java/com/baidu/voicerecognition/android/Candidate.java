/*
 * Holds one recognition hypothesis as a list of ScoredText items; addItem appends under the list's
 * own lock, and getItems returns that same live list.
 */
package com.baidu.voicerecognition.android;

import java.util.ArrayList;
import java.util.List;

final class Candidate {
    final Recognizer owner;
    private List items;

    Candidate(Recognizer owner) {
        this.owner = owner;
        this.items = new ArrayList();
    }

    final void addItem(String text, double conf) {
        synchronized (this.items) {
            this.items.add(new ScoredText(text, conf));
        }
    }

    final List getItems() {
        return this.items;
    }
}
