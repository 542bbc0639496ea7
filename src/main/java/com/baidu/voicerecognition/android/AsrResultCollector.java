package com.baidu.voicerecognition.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the result pages of each request id (sn) of a session, in request order.
 */
final class AsrResultCollector extends Recognizer {
    private final List<String> requestIds = new ArrayList<String>();
    private final Map<String, ResultCollection> collections = new HashMap<String, ResultCollection>();

    final synchronized void beginRequest(String reqId) {
        if (!collections.containsKey(reqId)) {
            requestIds.add(reqId);
            collections.put(reqId, new ResultCollection(this, reqId));
        }
    }

    private synchronized ResultCollection get(String sn) {
        beginRequest(sn);
        return collections.get(sn);
    }

    final int addResult(String sn, JSONObject result) {
        return get(sn).parseResult(result);
    }

    final int addIndexedResults(String sn, JSONArray idxs) {
        return get(sn).parseIndexedArray(idxs);
    }

    final int addCnResult(String sn, JSONArray cnResult) {
        return get(sn).parseArray(cnResult);
    }

    /**
     * One list of ScoredText per utterance: the words of all candidates of a page, pages of all
     * requests in order.
     */
    final synchronized List getResults() {
        List results = new ArrayList();
        for (String reqId : requestIds) {
            for (Object page : collections.get(reqId).getSentences()) {
                List<ScoredText> texts = new ArrayList<ScoredText>();
                for (Object candidate : (List) page) {
                    texts.addAll(((Candidate) candidate).getItems());
                }
                results.add(texts);
            }
        }
        return results;
    }
}
