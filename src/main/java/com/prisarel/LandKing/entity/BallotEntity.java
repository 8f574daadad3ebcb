/*
 * Links one ballot to the chosen option by ids alone: ballotId, optionId, the record's own id and
 * userid, all with getters only.
 */
package com.prisarel.LandKing.entity;

/**
 * A vote the user has cast, from api/ballot/myBallot.
 */
public class BallotEntity {

    private int ballotId;
    private int id;
    private int optionId;
    private int userid;

    public int getBallotId() {
        return ballotId;
    }

    public int getId() {
        return id;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getUserid() {
        return userid;
    }
}
