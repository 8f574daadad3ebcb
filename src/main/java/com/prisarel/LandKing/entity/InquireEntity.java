/*
 * Holds one sent question or error report; everything is read-only except the span flag.
 */
package com.prisarel.LandKing.entity;

/**
 * Question or error report the user has sent (api/user/questions, api/user/errors).
 */
public class InquireEntity {

    /**
     * degreeName and degreename, like state and status below, are separate fields with separate
     * getters. Gson fills each one only from its own key, so a caller must read whichever one the
     * response uses.
     */
    private String degreeName;
    private String degreename;
    private String modelName;
    private String questionmodelidname;
    private String questiontypename;
    private String reg;
    private String regdate;
    private int state;
    private int status;
    private String title;
    private String typeName;
    /**
     * span is local view state and stays false until setSpan is called.
     */
    private boolean span;

    public String getDegreeName() {
        return degreeName;
    }

    public String getDegreename() {
        return degreename;
    }

    public String getModelName() {
        return modelName;
    }

    public String getQuestionmodelidname() {
        return questionmodelidname;
    }

    public String getQuestiontypename() {
        return questiontypename;
    }

    public String getReg() {
        return reg;
    }

    public String getRegdate() {
        return regdate;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSpan() {
        return span;
    }

    public void setSpan(boolean span) {
        this.span = span;
    }
}
