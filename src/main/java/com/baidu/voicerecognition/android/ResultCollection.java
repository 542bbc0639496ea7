/*
 * Parses recognition results from JSON into numbered Page objects holding Candidate lists of
 * ScoredText, stored in a map keyed by the page number as a string. parseIndexedArray places each
 * page by its idx, parseArray puts a bare candidate array on page 1, and parseResult adds one
 * candidate to the current page per call. getSentences walks keys from "1" upward. A null
 * "content" resets the map to a single empty-text candidate.
 */
package com.baidu.voicerecognition.android;

import com.baidu.android.common.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResultCollection {
    /** The recognizer that owns this object. */
    final Recognizer owner;

    /** The key this collection was created with. */
    final String sessionKey;

    /**
     * A map that contains all the result pages. The keys are page indices. The
     * values are page objects.
     */
    private Map results;

    /** An estimate of the maximum number of result pages. */
    private int maxIndex;

    /** The currently active page index. */
    private int curIndex;

    /**
     * Starts at 0 and is read only in parseResult, where a page is stored only when the absolute
     * idx exceeds it.
     */
    private int errorThreshold;

    /**
     * Constructs a ResultCollection object.
     */
    ResultCollection(Recognizer owner, String sessionID) {
        this.owner = owner;
        this.maxIndex = 2;
        this.curIndex = 1;
        this.errorThreshold = 0;
        this.sessionKey = sessionID;
        this.results = new HashMap();
    }

    /**
     * Reads result.err_no for each element and returns the first non-zero code at once. A
     * JSONException skips just that element. The page number is the absolute idx. A negative idx
     * sets maxIndex to that number, and an idx at or above maxIndex raises it to idx + 1 (maxIndex
     * 2, idx 3 gives 4). Returns the last err_no, which is 0 on success.
     */
    public final int parseIndexedArray(JSONArray result) {
        int resultCode = 0;

        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject obj = result.getJSONObject(i);

                JSONObject resultObj = obj.getJSONObject("result");
                resultCode = resultObj.getInt("err_no");

                if (resultCode != 0) {
                    return resultCode; // error reported, return
                }

                if (obj.has("content")
                        && (obj.isNull("content"))) {
                    this.results.clear();
                    Page page = new Page(owner, 1);
                    this.results.put("1", page);
                    Candidate candidate = new Candidate(owner);
                    candidate.addItem("", Double.valueOf(1.0).doubleValue());
                    page.addCandidate(candidate);

                    return resultCode;
                }

                JSONArray sentencesArray = obj.getJSONArray("content");
                int idx = resultObj.getInt("idx");
                int pageIndex;
                if (idx < 0) {
                    pageIndex = 0 - idx;
                } else {
                    pageIndex = idx;
                }

                synchronized (this.results) {
                    if (idx < 0) {
                        maxIndex = pageIndex;
                    } else if (idx >= maxIndex) {
                        maxIndex = idx + 1;
                    }

                    Page page = new Page(owner, pageIndex);
                    // Replaces any page already stored under the same number.
                    this.results.put(String.valueOf(pageIndex), page);

                    for (int j = 0; j < sentencesArray.length(); j++) {
                        Candidate candidate = new Candidate(owner);
                        JSONArray wordsArray = sentencesArray.getJSONArray(j);
                        for (int k = 0; k < wordsArray.length(); k++) {
                            JSONObject wordObj = wordsArray.getJSONObject(k);
                            // Each word object carries its text as its first key and its score as
                            // that key's string value.
                            String key = wordObj.keys().next().toString();
                            candidate.addItem(key,
                                    Double.valueOf(wordObj.getString(key))
                                            .doubleValue());
                        }

                        page.addCandidate(candidate);
                    }
                }

            } catch (JSONException e) {
                Log.w("ResultCollection", e.toString());
            }
        }

        results.size();
        results.toString();

        int pageIndex = 0;
        do {
            pageIndex++;
            if (!(results.containsKey(String.valueOf(pageIndex)))) {
                break;
            }

            List candies = ((Page) results.get(String.valueOf(pageIndex)))
                    .getCandidates();

            candies.size();

            for (Object candy : candies) {
            }

        } while (true);

        return resultCode;
    }

    /**
     * Always stores a fresh page 1, replacing the old page 1 but keeping the other pages. Each
     * inner array of one-key objects becomes one candidate. It returns 0 even on a JSONException,
     * and then page 1 keeps the candidates built so far.
     */
    public final int parseArray(JSONArray result) {
        Log.e("devuser", "resultcollection sentencesArray = " + result.toString());
        try {
            synchronized (this.results) {

                int pageIndex = 1;
                Page page = new Page(owner, pageIndex);
                this.results.put(String.valueOf(pageIndex), page);

                for (int i = 0; i < result.length(); i++) {
                    Candidate candidate = new Candidate(owner);
                    JSONArray wordsArray = result.getJSONArray(i);
                    for (int k = 0; k < wordsArray.length(); k++) {
                        JSONObject wordObj = wordsArray.getJSONObject(k);
                        String key = wordObj.keys().next().toString();
                        candidate.addItem(key,
                                Double.valueOf(wordObj.getString(key))
                                        .doubleValue());
                    }

                    page.addCandidate(candidate);
                }
            }

        } catch (JSONException e) {
            Log.w("ResultCollection", e.toString());
        }

        return 0;
    }

    /**
     * Parses a JSON object containing a recognition result.
     *
     * @param jsonObj
     *            A JSON object containing recognition result.
     *
     * @return numeric error code from the result, or 0.
     */
    public final int parseResult(JSONObject jsonObj) {
        int resultCode;
        try {
            // Process "result" sub-object and try to get error code.
            JSONObject resultObj = jsonObj.getJSONObject("result");
            resultCode = resultObj.getInt("err_no");

            // If error code indicated error, then return the error code without further
            // parsing.
            if (resultCode != 0) {
                return resultCode;
            }
            // idx is read before the content check, so a missing idx raises JSONException, which
            // is logged, and 0 is returned.
            int idx = resultObj.getInt("idx");

            // A null "content" property indicates an empty result.
            if (jsonObj.has("content")
                    && (jsonObj.isNull("content"))) {
                this.results.clear();
                Page page = new Page(this.owner, 1);
                this.results.put("1", page);
                Candidate candidate = new Candidate(this.owner);
                candidate.addItem("", Double.valueOf(1.0).doubleValue());
                page.addCandidate(candidate);
                return 0;
            }

            // Process "content" sub-object.
            JSONObject contentObj = jsonObj.getJSONObject("content");
            JSONArray wordsArray = contentObj.getJSONArray("item");
            wordsArray.length();

            int pageIndex;
            synchronized (this.results) {
                // The page number is curIndex before any increment; a negative idx moves later
                // results to a new page. Example: curIndex 1, maxIndex 2, idx -1 gives page 1,
                // curIndex 2 and maxIndex 3.
                pageIndex = this.curIndex;
                if (idx < 0) {
                    this.curIndex += 1;
                }
                if (this.curIndex >= this.maxIndex) {
                    this.maxIndex = (this.curIndex + 1);
                }

                Page page = new Page(this.owner, pageIndex);
                if (idx < 0) {
                    idx = 0 - idx;
                }

                // With threshold 0, an idx of 0 leaves the page unstored, so its candidate is
                // dropped and the earlier page stays.
                if (errorThreshold < idx) {
                    if (this.results.containsKey(String.valueOf(pageIndex))) {
                        this.results.remove(String.valueOf(pageIndex));
                    }

                    this.results.put(String.valueOf(pageIndex), page);
                }

                Candidate candidate = new Candidate(this.owner);

                for (int i = 0; i < wordsArray.length(); i++) {
                    // Every string in "item" becomes a separate item of one candidate, each with
                    // the fixed score 99.
                    candidate.addItem(wordsArray.getString(i), Double.valueOf(
                            "99").doubleValue());
                }

                page.addCandidate(candidate);
            }

        } catch (JSONException e) {
            Log.w("ResultCollection", e.toString());
        }

        return 0;
    }

    /**
     * Gets a list of recognition results.
     *
     * @return Recognition results. The outer list contains a hypothesis for each
     *         utterance, The inner list contains N-best candidate results for each
     *         hypothesis.
     */
    public final List getSentences() {
        // Collects candidate lists for pages 1, 2 and onward, stopping at the first missing key or
        // after page curIndex. Example: pages 1 and 2 stored with curIndex 1 gives only page 1,
        // and a missing page 1 gives an empty list. Only the outer list is new; the inner lists
        // are the pages' live lists.
        ArrayList copyOfAllSentences = new ArrayList();
        synchronized (this.results) {
            int idx = 0;
            boolean finishedFlag;
            do {
                idx++;
                finishedFlag = ((this.results.containsKey(String.valueOf(idx))) ? true
                        : false);
                if (finishedFlag == false) {
                    break;
                }
                copyOfAllSentences
                        .add(((Page) this.results.get(String.valueOf(idx)))
                                .getCandidates());
            } while (idx != curIndex);
        }

        return copyOfAllSentences;
    }
}
