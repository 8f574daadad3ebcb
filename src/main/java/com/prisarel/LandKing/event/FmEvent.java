/*
 * Carries a position, a type string and separate play and stop flags. Because the constructor is
 * package-private, code outside this package creates instances only through the builder, and
 * setters can change every field afterwards. The two flags are independent booleans, so both can
 * be true or both false at once; nothing in this class keeps them exclusive.
 */
package com.prisarel.LandKing.event;

public class FmEvent {
    private int position;
    private String type;
    private boolean play;
    private boolean stop;

    /**
     * Assigns the four values exactly as the builder passes them.
     */
    FmEvent(int position, String type, boolean play, boolean stop) {
        this.position = position;
        this.type = type;
        this.play = play;
        this.stop = stop;
    }

    public static FmEventBuilder builder() {
        return new FmEventBuilder();
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FmEvent(position=" + this.getPosition() + ", type=" + this.getType() + ", play=" + this.isPlay() + ", stop=" + this.isStop() + ")";
    }

    public int getPosition() {
        return this.position;
    }

    public String getType() {
        return this.type;
    }

    public boolean isPlay() {
        return this.play;
    }

    public boolean isStop() {
        return this.stop;
    }

    /**
     * Fields never set reach the event as 0, null and false; each setter returns this, and the
     * last call to a setter wins.
     */
    public static class FmEventBuilder {
        private int position;
        private String type;
        private boolean play;
        private boolean stop;

        FmEventBuilder() {
        }

        public FmEvent build() {
            // Argument order position, type, play, stop matches the constructor above.
            return new FmEvent(this.position, this.type, this.play, this.stop);
        }

        public FmEvent.FmEventBuilder play(boolean play) {
            this.play = play;
            return this;
        }

        public FmEvent.FmEventBuilder position(int position) {
            this.position = position;
            return this;
        }

        public FmEvent.FmEventBuilder stop(boolean stop) {
            this.stop = stop;
            return this;
        }

        public String toString() {
            return "FmEvent.FmEventBuilder(position=" + this.position + ", type=" + this.type + ", play=" + this.play + ", stop=" + this.stop + ")";
        }

        public FmEvent.FmEventBuilder type(String type) {
            this.type = type;
            return this;
        }
    }
}
