/*
 * Carries three lists of question options (degrees, models and types) and four read-only counters
 * of questions made and reviewed. Each option bean pairs a name and an id with a select flag, and
 * that flag is the only field a bean lets callers change. The three list setters swap whole lists,
 * so a caller can install its own lists and then toggle select on individual entries. The counters
 * have getters only and are never changed through this class.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Question degrees, models and types with the user's counts (api/ques/attributes).
 */
public class QuesDgMdTpEntity {

    private List<DegreesBean> degrees;
    private List<ModelsBean> models;
    private int quesMakeNum;
    private int quesMakeTotalNum;
    private int quesReviewNum;
    private int quesReviewTotalNum;
    private List<TypesBean> types;

    public List<DegreesBean> getDegrees() {
        return degrees;
    }

    /**
     * Stores the given reference as is, without copying it, so later edits to the caller's list
     * show up here; the same holds for setModels and setTypes.
     */
    public void setDegrees(List<DegreesBean> degrees) {
        this.degrees = degrees;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    public int getQuesMakeNum() {
        return quesMakeNum;
    }

    public int getQuesMakeTotalNum() {
        return quesMakeTotalNum;
    }

    public int getQuesReviewNum() {
        return quesReviewNum;
    }

    public int getQuesReviewTotalNum() {
        return quesReviewTotalNum;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * The select flag starts false for every degree and changes only through setSelect; the id and
     * name cannot be changed from outside.
     */
    public static class DegreesBean {

        private String name;
        private int sysquestiondegreeid;
        private boolean select;

        public String getName() {
            return name;
        }

        public int getSysquestiondegreeid() {
            return sysquestiondegreeid;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Same shape as DegreesBean, keyed by id instead of a degree id; select starts false and is
     * the only mutable field.
     */
    public static class ModelsBean {

        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Keyed by sysquestiontypeid; as in the other beans, select starts false and changes only
     * through setSelect.
     */
    public static class TypesBean {

        private String name;
        private int sysquestiontypeid;
        private boolean select;

        public String getName() {
            return name;
        }

        public int getSysquestiontypeid() {
            return sysquestiontypeid;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
