/*
 * Groups the candidate hypotheses for one result page number; addCandidate appends without locking
 * and getCandidates returns the live list itself.
 */
package com.baidu.voicerecognition.android;

import java.util.ArrayList;
import java.util.List;

final class Page {
    final Recognizer owner;
    final int index;
    private List candidates;

    Page(Recognizer owner, int index) {
        this.owner = owner;
        this.index = index;
        this.candidates = new ArrayList();
    }

    final void addCandidate(Candidate candidate) {
        this.candidates.add(candidate);
    }

    final List getCandidates() {
        return this.candidates;
    }
}
