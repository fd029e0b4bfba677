package com.prisavo.prisavo.bean;

/**
 * A bus-ticket question and its answer (getgkx_detail_question).
 */
public class GkxQuestionData {

    private String question_title;
    private String question_txt;

    public String getQuestion_title() {
        return question_title;
    }

    public String getQuestion_txt() {
        return question_txt;
    }
}
