/*
 * Describes one publish choice as a title, an int resource id and a scheme string, plus single and
 * select flags that callers set and read.
 */
package com.prisarel.LandKing.entity;

public class PublishTypeEntity {
    private String title;
    private int resourceId;
    private String scheme;

    /**
     * This is the only constructor that sets single; the three-argument constructor leaves it
     * false. select starts false under either constructor and changes only through setSelect.
     */
    public PublishTypeEntity(String title, int resourceId, String scheme, boolean single) {
        this.title = title;
        this.resourceId = resourceId;
        this.scheme = scheme;
        this.single = single;
    }

    private boolean single;

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    private boolean select;
    /**
     * Leaves both single and select at their default value of false.
     */
    public PublishTypeEntity(String title, int resourceId, String scheme) {
        this.title = title;
        this.resourceId = resourceId;
        this.scheme = scheme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
