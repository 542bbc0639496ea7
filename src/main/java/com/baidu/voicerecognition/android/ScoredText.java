package com.baidu.voicerecognition.android;

import java.io.Serializable;

/**
 * A text string with its recognition confidence score.
 */
public final class ScoredText implements Serializable {
    private String text;
    /**
     * The score is fixed at construction; only the text can be replaced later, through setText.
     */
    final double score;

    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Gets the text.
     *
     * @return A string of the text.
     */
    public final String getText() {
        return text;
    }

    public ScoredText(String text, double score) {
        this.text = text;
        this.score = score;
    }

    /**
     * Returns a string representation of the object in the form [text, score].
     *
     * @return A string representing this object.
     */
    public final String toString() {
        // For example, text "hi" with score 99.0 gives [hi,99.0]; a null text prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(this.text);
        sb.append(",");
        sb.append(this.score);
        sb.append("]");
        return sb.toString();
    }
}
