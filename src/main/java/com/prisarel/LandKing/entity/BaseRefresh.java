package com.prisarel.LandKing.entity;

import java.io.Serializable;

/**
 * List item whose refresh flag is kept per day (see DbService.getQuestionStatus). refresh is set
 * locally, not sent by the server.
 */
public class BaseRefresh implements Serializable {

    private int id;
    private boolean refresh;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
