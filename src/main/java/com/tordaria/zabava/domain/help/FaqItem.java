/*
 * Holds one question and answer pair for the FAQ list, plus an expanded flag that starts false.
 * Only the flag can change after construction, and the class keeps Object's identity equality.
 */
package com.tordaria.zabava.domain.help;

public class FaqItem {
    private int id;
    private String question;
    private String answer;
    private boolean expanded;

    public FaqItem(int id, String question, String answer) {
        this.question = question;
        this.answer = answer;
        this.id = id;
        this.expanded = false;
    }

    public int getId() {
        return id;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
