package com.cylara.cpc.player.cloudpath;

public class EndCard {
    private boolean enableCreditSqueeze;
    private long endCreditSqueezeTiming;
    private String programmingType;
    private long startCreditSqueezeTiming;

    public EndCard() {
    }

    public boolean isEnableCreditSqueeze() {
        return enableCreditSqueeze;
    }

    public void setEnableCreditSqueeze(boolean enableCreditSqueeze) {
        this.enableCreditSqueeze = enableCreditSqueeze;
    }

    public long getEndCreditSqueezeTiming() {
        return endCreditSqueezeTiming;
    }

    public void setEndCreditSqueezeTiming(long endCreditSqueezeTiming) {
        this.endCreditSqueezeTiming = endCreditSqueezeTiming;
    }

    public String getProgrammingType() {
        return programmingType;
    }

    public void setProgrammingType(String programmingType) {
        this.programmingType = programmingType;
    }

    public long getStartCreditSqueezeTiming() {
        return startCreditSqueezeTiming;
    }

    public void setStartCreditSqueezeTiming(long startCreditSqueezeTiming) {
        this.startCreditSqueezeTiming = startCreditSqueezeTiming;
    }
}
