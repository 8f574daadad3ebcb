/*
 * Models one question record: its title, type and model names, an analysis, the stored right
 * answer and a list of OptsBean options, plus the per-record flags isChecked and isError and a
 * count. RealAnswer turns the stored answer into a letter by matching it against the option tips.
 * For the type name 多选题 it passes the answer through unchanged. This class and OptsBean both
 * implement Serializable, so a record and its options serialize together as long as the opts list
 * implementation is serializable.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;
import java.util.List;

public class RecordNewsEntity implements Serializable{

    private String modelName;
    private int jb;
    private String typeName;
    private String jbName;
    private int model;
    private int id;
    private String right;
    private int type;
    private String title;
    private String analysis;
    private int rightNum;
    /**
     * Options keep list order, and RealAnswer relies on that order, because an option's index
     * becomes its letter.
     */
    private List<OptsBean> opts;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getJb() {
        return jb;
    }

    public void setJb(int jb) {
        this.jb = jb;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getJbName() {
        return jbName;
    }

    public void setJbName(String jbName) {
        this.jbName = jbName;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public List<OptsBean> getOpts() {
        return opts;
    }

    public void setOpts(List<OptsBean> opts) {
        this.opts = opts;
    }

    /**
     * Holds one option of the question: ques and tip strings, an int isright and an isSelect flag.
     * The accessors for the boolean are named isIsSelect and setIsSelect.
     */
    public static class OptsBean implements Serializable{

        private int isright;
        private String ques;
        private String tip;
        private boolean isSelect;

        public int getIsright() {
            return isright;
        }

        public void setIsright(int isright) {
            this.isright = isright;
        }

        public String getQues() {
            return ques;
        }

        public void setQues(String ques) {
            this.ques = ques;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public boolean isIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public String toString() {
            return "OptsBean{" +
                    "isright=" + isright +
                    ", ques='" + ques + '\'' +
                    ", tip='" + tip + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }


    /**
     * isChecked, isError and count change only through their setters, and toString leaves them
     * out, so a logged record does not show them.
     */
    private boolean isChecked;


    private boolean isError;


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    private int count;


    public int getCount() {
        return count;
    }

    public void setCount(int test_num) {
        this.count = test_num;
    }


    /**
     * 根据拿到的选项的答案，来拼接真正的答案
     */
    public String RealAnswer() {


        // The comparison puts the literal first, so a null typeName gives false and falls through
        // to the letter lookup instead of throwing. For the 多选题 type, whatever right holds is
        // returned as is.
        if("多选题".equals(getTypeName())){
            return getRight();
        }

        // For any other type, right and opts must be non-null, because right.equals and the for
        // loop dereference them directly. The tip comparison is exact and case-sensitive.
        String right = getRight();
        List<OptsBean> opts = getOpts();
        // The first option whose tip equals right wins. indexOf uses OptsBean's equals, which this
        // class does not override, so it finds the position of this same object.
        for (OptsBean option : opts) {
            if (right.equals(option.getTip())) {

                // The letter is the option's place, as the option buttons show them: the first is
                // A. Example: the second option gives "B".
                return String.valueOf((char) ('A' + opts.indexOf(option)));
            }
        }


        // This line is reached when no tip matched or when opts is empty, and it returns the raw
        // right value. Example: right "x" with tips "a" and "b" returns "x".
        return getRight();
    }


    @Override
    public String toString() {
        return "RecordNewsEntity{" +
                "modelName='" + modelName + '\'' +
                ", jb=" + jb +
                ", typeName='" + typeName + '\'' +
                ", jbName='" + jbName + '\'' +
                ", model=" + model +
                ", id=" + id +
                ", right='" + right + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", analysis='" + analysis + '\'' +
                ", rightNum=" + rightNum +
                ", opts=" + opts +
                '}';
    }
}
