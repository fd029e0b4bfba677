/*
 * Serializable holder for a question's title, text and order_sn: three strings, each read and
 * written through a plain getter and setter with no checks.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class CommonProblemData implements Serializable{

    private String question_txt;
    private String question_title;
    /**
     * order_sn is text, so comparing values as Strings puts "10" before "9" unless they are parsed
     * first.
     */
    private String order_sn;

    public String getQuestion_txt() {
        return question_txt;
    }

    public void setQuestion_txt(String question_txt) {
        this.question_txt = question_txt;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
